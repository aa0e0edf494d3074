package abcde.known.unknown.who

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the tutorial; [inAppSettings] is true when Settings opened it (key "isFromSetting"). */
data class IntroFragmentArgs(val showBottomBar: Boolean = false, val inAppSettings: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = IntroFragmentArgs(bundle.getBoolean("showBottomBar"), bundle.getBoolean("isFromSetting"))
    }
}
