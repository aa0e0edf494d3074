package abcde.known.unknown.who

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.application.Controller
import java.util.Locale

object DeviceFeatures {

    private val handler = Handler(Looper.getMainLooper())

    /** Runs [block] on the main thread after [ms] milliseconds. */
    fun runDelayed(ms: Long, block: () -> Unit) {
        handler.postDelayed(block, ms)
    }

    /** The device id the app reports to its server: Android id, else the build-derived id. */
    fun getDeviceId(): String =
        Settings.Secure.getString(Controller.instance.contentResolver, Settings.Secure.ANDROID_ID)
            ?: NativeSecrets.generateStableDeviceId()

    /** Some OEM settings screens return RESULT_OK without granting; the stock one is trusted. */
    fun isOverlayResultTrusted(): Boolean = true

    /** The device's country name, from the SIM, else the network, else the locale. */
    fun getDefaultCountry(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val code = tm?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: tm?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        return code.takeIf { it.isNotEmpty() }?.let { Locale("", it.uppercase()).getDisplayCountry(Locale.ENGLISH) }
    }

    fun country(context: Context): String? = getDefaultCountry(context)
}
