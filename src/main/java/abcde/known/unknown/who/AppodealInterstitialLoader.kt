/*
 * Wraps the Appodeal SDK's interstitial ads for the Monetization layer. initialize passes
 * onInitFinished to the SDK, and onInitFinished installs the callbacks through setupCallbacks.
 * Those callbacks report load, show, close and failure events back to Monetization and
 * AdStateTracker. The one piece of shared state is revenueInfo: the ad revenue callback fills it,
 * and the show-failed, shown, failed-to-load and expired events clear it. getRevenue,
 * getAdjustedRevenue and getNetworkName read it. showInterstitial only shows an ad when one is
 * loaded and Monetization's context is an Activity.
 */
package abcde.known.unknown.who

import android.app.Activity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.initializing.ApdInitializationError
import com.appodeal.ads.revenue.RevenueInfo
import com.fenrinix.data.Monetization
import com.fenrinix.data.ads.AdProvider
import com.fenrinix.data.ads.AdStateTracker
import com.fenrinix.data.ads.CurrentAdState
import com.fenrinix.data.ads.LoaderType
import com.fenrinix.data.ads.model.VelveraAd
import com.fenrinix.data.ads.model.VelveraAdType
import com.fenrinix.data.base.debugger.model.AdLoaderDebugger

object AppodealInterstitialLoader {

    override fun toString(): String {
        return "AppodealInterstitialLoader"
    }

    /**
     * Called by the SDK once initialization ends. A null or empty list logs "successfully", while
     * a list of 3 errors logs "with 3 errors" and then each message. setupCallbacks is called in
     * both cases.
     */
    fun onInitFinished(list: MutableList<ApdInitializationError>?) {
        val initResult = list?.let {
            if (it.isNotEmpty()) {
                "with ${it.size} errors"
            } else "successfully"
        } ?: run {
            "successfully"
        }
        Monetization.log("AppodealInterstitialLoader initResult = $initResult")
        list?.forEach {
            Monetization.log("AppodealInterstitialLoader onInitializationFinished with message ${it.message}")
        }
        setupCallbacks()

        // The debugger is marked Loaded only when there are no errors. A failed initialization
        // leaves its state as it was.
        if (list.isNullOrEmpty()) {
            Monetization.getAdLoaderDebugger().setWasAppoDealMediatorInitialized(AdLoaderDebugger.AdLoaderState.Loaded)
        }
    }

    /**
     * Set by the ad revenue callback registered in setupCallbacks. It stays null until that
     * callback fires, so until then getRevenue falls back to the predicted eCPM.
     */
    private var revenueInfo: RevenueInfo? = null

    fun getRevenueInfo(): RevenueInfo? {
        return revenueInfo
    }

    /**
     * If there is no revenue info - use predicted ecpm
     * @return -1.0 if the network is not allowed, mediated revenue if it exists, predicted ecpm otherwise
     */
    fun getRevenue(): Double {
        if (!Monetization.isNetworkAllowed(getNetworkName())) {
            return -1.0
        }

        // A recorded revenue of 0.004 is returned as it is. Without one, the SDK's prediction is
        // used instead, for example a prediction of 2.5 becomes 0.0025.
        return revenueInfo?.revenue ?: getPredictedEcpm()
    }

    fun getAdjustedRevenue(): Double {
        if (!Monetization.isNetworkAllowed(getNetworkName())){
            return -1.0
        }

        // For example, a revenue of 0.002 with a multiplier of 1.5 gives 0.003. When the config or
        // the priority config is missing, the multiplier is 1.0, so the revenue comes back
        // unchanged.
        return getRevenue() * (Monetization.getMonetizationConfig()?.adProvidersPriorityConfig?.getAppodealMultiplier() ?: 1.0)

    }

    fun getNetworkName(): String? = revenueInfo?.networkName

    fun getPredictedEcpm(): Double {
        // The SDK value is divided by 1000 to give the same per-impression scale as
        // RevenueInfo.revenue.
        return Appodeal.getPredictedEcpm(Appodeal.INTERSTITIAL) / 1000
    }

    fun initialize(activity: Activity, appKey: String) {
        Appodeal.initialize(activity, appKey, Appodeal.INTERSTITIAL, AppodealInterstitialLoader::onInitFinished)
    }

    fun setupCallbacks() {
        // Auto-cache is switched on, so the SDK itself loads the next interstitial. Each call also
        // replaces the callbacks registered before it.
        Appodeal.setAutoCache(Appodeal.INTERSTITIAL, true)
        Appodeal.setInterstitialCallbacks(AppodealCallbacks())
        Appodeal.setAdRevenueCallbacks { setRevenueInfo(it) }
    }

    class AppodealCallbacks : InterstitialCallbacks {

        override fun onInterstitialLoaded(isPrecache: Boolean) {
            Monetization.log(
                "AppodealInterstitialLoader onInterstitialLoaded isPrecache = $isPrecache"
            )
            // Only precache loads emit the Loaded state. A regular load is only logged.
            if (isPrecache) {
                Monetization.emitLoaderState(AdProvider.APPODEAL, AdLoaderDebugger.AdLoaderState.Loaded)
            }
        }

        override fun onInterstitialShowFailed() {
            setRevenueInfo(null)
            Monetization.log(
                "AppodealInterstitialLoader onInterstitialShowFailed"
            )
            Monetization.reportShowFailure(
                "AppodealInterstitialLoader onShowFailure",
                -11111
            )

            Monetization.reportAdError("AppodealInterstitialLoader onInterstitialShowFailed")

            //reinit appodeal
            Monetization.getCurrentActivity()?.let { activity ->
                Monetization.getMonetizationConfig()?.appoDealConfig?.getAppKey()?.let { appoDealKey ->
                    initialize(activity, appoDealKey)
                }
            }

            // Runs whether or not the SDK was reinitialized. Reinitialization happens only when
            // both a current activity and an app key exist, and it runs through onInitFinished
            // again, which re-registers the callbacks.
            Monetization.handleShowFailure()
        }

        override fun onInterstitialShown() {
            setRevenueInfo(null) //reset previous revenue info

            Monetization.log("AppodealInterstitialLoader onInterstitialShown")
            Monetization.onAdShown()

            // The state is set to DISPLAYED before the next ad is requested.
            AdStateTracker.setCurrentAdState(CurrentAdState.DISPLAYED)

            preloadNextAd()
        }

        override fun onInterstitialClicked() {
            Monetization.log("AppodealInterstitialLoader onInterstitialClicked")
        }

        override fun onInterstitialClosed() {
            Monetization.log("AppodealInterstitialLoader onInterstitialClosed")
            Monetization.onAdClosed()
            AdStateTracker.logAdNotDisplayed(
                    "AppodealInterstitialLoader ad tried to show, but was not displayed = " +
                AppodealInterstitialLoader.getRevenueInfo()
            )
        }

        override fun onInterstitialFailedToLoad() {
            setRevenueInfo(null) //there is no revenue

            Monetization.log(
                "AppodealInterstitialLoader onInterstitialFailedToLoad"
            )

            // After the Failed state is emitted, another cache is requested right away.
            Monetization.emitLoaderState(AdProvider.APPODEAL, AdLoaderDebugger.AdLoaderState.Failed)
            preloadNextAd()
        }

        override fun onInterstitialExpired() {
            Monetization.log(
                "AppodealInterstitialLoader onInterstitialExpired"
            )

            setRevenueInfo(null)
        }
    }

    fun setRevenueInfo(revenueInfo: RevenueInfo?) {
        this.revenueInfo = revenueInfo
    }

    fun isLoaded(): Boolean {
        return Appodeal.isLoaded(Appodeal.INTERSTITIAL)
    }

    fun preloadNextAd() {
        Monetization.log(
            "AppodealInterstitialLoader preloadNextInterstitialAd"
        )
        val context = Monetization.getContext()
        // When the context is not an Activity, nothing is cached and no error is raised.
        if (context is Activity) {
            Appodeal.cache(context, Appodeal.INTERSTITIAL)
        }
    }

    fun showInterstitial(): VelveraAd {
        // A shown result is returned only when an ad is loaded and the context is an Activity. Any
        // other case returns a None ad with an error message.
        if (isLoaded()) {
            LoaderTypeTracker.setCurrentLoader(LoaderType.APPODEAL)
            val context = Monetization.getContext()
            if (context is Activity) {
                Appodeal.show(
                    context,
                    Appodeal.INTERSTITIAL
                )

                // Set after Appodeal.show returns. onInterstitialShown later changes it to
                // DISPLAYED.
                AdStateTracker.setCurrentAdState(CurrentAdState.TRYING_TO_SHOW)

                return VelveraAd(
                    networkName = "APPODEAL",
                    isSuccessShown = true,
                    adsType = VelveraAdType.Interstitial
                )
            }
        }

        return VelveraAd(
            adsType = VelveraAdType.None,
            errorMessage = "Check in AppodealInterstitialLoader showInterstitial() function"
        )
    }
}
