package abcde.known.unknown.who

import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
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
