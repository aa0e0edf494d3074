package abcde.known.unknown.who

import android.content.pm.ProviderInfo
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.application.Controller
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import java.util.Locale

/**
 * Startup step of every screen: points the in-app libraries at the app's server and starts the
 * referral library for the whole process.
 */
object AppStartup {
    fun initialize() {
        val serverUrl = NativeSecrets.getServerUrl()
        ReferralLibManager.baseUrl = serverUrl
        WalletLibInitializer.baseUrl = serverUrl
        // The manifest's startup provider moves ProcessLifecycleOwner to CREATED; where it has not run
        // (nothing installs providers under Robolectric), run it here, else the referral library never starts.
        if (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            InitializationProvider().attachInfo(Controller.instance, ProviderInfo())
        }
        ReferralLibManager.initLib(
            ProcessLifecycleOwner.get(),
            Controller.instance,
            "com.app.cyber.girl.adventure",
            "1.3",
            Locale.getDefault().language,
            Locale.getDefault().getDisplayLanguage(Locale.ENGLISH),
            false,
            onFailureCallback = { Log.e("AppStartup", it) },
            onSuccessCallback = { Log.d("AppStartup", "referral library ready") }
        )
    }
}
