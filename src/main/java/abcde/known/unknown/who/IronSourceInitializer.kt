/*
 * Starts LevelPlay mediation and records its progress in the monetization debugger: Initializing
 * before the call, then Failed or Loaded from the listener. The interstitial and rewarded loaders
 * get their ad unit ids only after a successful start.
 */
package abcde.known.unknown.who

import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.Monetization
import com.fenrinix.data.ads.ironsource.LevelPlayInterstitialLoader
import com.fenrinix.data.ads.ironsource.LevelPlayRewardedVideoLoader
import com.fenrinix.data.attributes.model.IronSourceAdConfig
import com.fenrinix.data.base.debugger.model.AdLoaderDebugger.AdLoaderState
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest

/** Starts LevelPlay with the config's app key, then its interstitial and rewarded loaders. */
object IronSourceInitializer {
    fun initialize(activity: FragmentActivity, ironSourceAdConfig: IronSourceAdConfig?) {
        // Without an app key nothing starts, and the debugger state stays as it was.
        val appKey = ironSourceAdConfig?.appKey ?: return
        Monetization.getAdLoaderDebugger().wasIronSourceMediatorInitialized = AdLoaderState.Initializing
        LevelPlay.init(activity, LevelPlayInitRequest.Builder(appKey).build(), object : LevelPlayInitListener {
            override fun onInitFailed(error: LevelPlayInitError) {
                Monetization.getAdLoaderDebugger().wasIronSourceMediatorInitialized = AdLoaderState.Failed
                // The failure is reported together with LevelPlay's error code.
                Monetization.reportAdError("IronSourceInitializer onInitFailed", error.errorCode)
            }

            override fun onInitSuccess(configuration: LevelPlayConfiguration) {
                Monetization.getAdLoaderDebugger().wasIronSourceMediatorInitialized = AdLoaderState.Loaded
                // Each loader starts only when the config names its unit id. The config here is
                // the one that passed the non-null check above.
                ironSourceAdConfig.interstitialAdUnitId?.let { LevelPlayInterstitialLoader.initialize(it) }
                ironSourceAdConfig.rewardedAdUnitId?.let { LevelPlayRewardedVideoLoader.initialize(it) }
            }
        })
    }
}
