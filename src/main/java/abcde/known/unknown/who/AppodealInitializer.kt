/*
 * Starts the Appodeal interstitial loader only when a config with an app key is supplied.
 * Otherwise it does nothing.
 */
package abcde.known.unknown.who

import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.attributes.model.AppoDealConfig

object AppodealInitializer {

    fun initialize(activity: FragmentActivity, appoDealConfig: AppoDealConfig?) {
        appoDealConfig?.getAppKey()?.let { AppodealInterstitialLoader.initialize(activity, it) }
    }
}
