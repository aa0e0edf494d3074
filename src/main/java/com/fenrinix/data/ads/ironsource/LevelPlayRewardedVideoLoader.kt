/*
 * Keeps a single LevelPlay rewarded ad loaded, shows it on request and reports its revenue and
 * network to the shared monetization state. `initialize` creates the ad, registers this object as
 * its listener and starts the first load. From then on the SDK callbacks drive the cycle: they
 * update `adInfo` and the debugger, trackers and callback, and they start the next load. After a
 * failed load, the next attempt waits a growing delay; after a close or a display failure, it
 * starts at once. Because this is an `object`, every caller shares one ad, callback and retry
 * count. Before `initialize`, loading does nothing and showing returns an error ad.
 */
package com.fenrinix.data.ads.ironsource

import abcde.known.unknown.who.Logger
import abcde.known.unknown.who.LoaderTypeTracker

import android.os.Handler

import androidx.annotation.Keep

import com.fenrinix.data.Monetization
import com.fenrinix.data.ads.AdDisplayTracker
import com.fenrinix.data.ads.AdProvider
import com.fenrinix.data.ads.AdStateTracker
import com.fenrinix.data.ads.CurrentAdState
import com.fenrinix.data.ads.LoaderType
import com.fenrinix.data.ads.model.VelveraAd
import com.fenrinix.data.ads.model.VelveraAdType
import com.fenrinix.data.ads.model.ImpressionDataObject
import com.fenrinix.data.base.debugger.model.AdLoaderDebugger
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

import java.util.concurrent.TimeUnit

import kotlin.math.min
import kotlin.math.pow

@Keep
object LevelPlayRewardedVideoLoader : LevelPlayRewardedAdListener {

    /**
     * Replaced on each `initialize`; it receives true after each successful load and false after
     * each failed one, including retries.
     */
    private var adLoadedCallback: (Boolean) -> Unit = {}
    /**
     * Stays null until `initialize`, so the safe calls in `loadRewardedVideo` and `isVideoLoaded`
     * do nothing or report not ready before then.
     */
    private var levelPlayRewardedAd: LevelPlayRewardedAd? = null
    /**
     * Set on load and on info change, and cleared on load failure, display, display failure and
     * close. Revenue, network name and `showVideo` therefore see only an ad that has not yet been
     * shown.
     */
    private var adInfo: LevelPlayAdInfo? = null
    /**
     * Counts consecutive failed loads to size the retry delay; `onAdLoaded` resets it to 0.
     */
    private var retryAttempt = 0


    /**
     * Records the loaded ad in the global set only when it names a network; if the info is null or
     * the network is empty, nothing is added.
     */
    private fun saveLoadedAdNetwork(adInfo: LevelPlayAdInfo?) {
        if (adInfo != null && !adInfo.adNetwork.isNullOrEmpty()) {
            Monetization.globalAdSet.add(
                ImpressionDataObject(
                    fullAdRevenue = adInfo.revenue,
                    country = adInfo.country,
                    adUnitId = adInfo.adUnitId,
                    adNetwork = adInfo.adNetwork,
                    hasFillMore = false,
                    fullAdNetwork = adInfo.adNetwork,
                    bidderId = null,
                    reason = null,
                    adsProviderMame = "IRONSOURCE",
                    classCallerName = LevelPlayRewardedVideoLoader::class.java.name
                )
            )
        }
    }

    /**
     * Returns -1 when the network is not allowed. If the reported revenue is missing or 0, it is
     * derived from `encryptedCPM` divided by the configured divisor, which defaults to 1000: an
     * `encryptedCPM` of 2500 gives 2.5. If that conversion throws, the result is 0.
     */
    fun getAdRevenue(): Double {
        if (!Monetization.isNetworkAllowed(getNetworkName())) return -1.0

        var adRevenue = adInfo?.revenue
        if (adRevenue == null || adRevenue == 0.0) {
            try {
                val divisor = Monetization.getMonetizationConfig()?.divisorFacebookCPM ?: 1000L
                adRevenue = adInfo?.encryptedCPM?.let { it.toDouble() / divisor } ?: 0.00
            } catch (ex: Exception) {
                adRevenue = 0.00
            }
        }

        return adRevenue ?: 0.00
    }

    /**
     * Repeats the allowed check so that the -1 marker is returned unscaled. Otherwise the revenue
     * is scaled by `ironSourcePercentage`, which defaults to 1.0: a revenue of 2.0 at 0.8 gives
     * 1.6.
     */
    fun getAdRevenueMultipliedByIronSourcePercentage(): Double {
        if (!Monetization.isNetworkAllowed(getNetworkName())) return -1.0
        val revenue = getAdRevenue()
        return revenue * (Monetization.getMonetizationConfig()?.adProvidersPriorityConfig?.ironSourcePercentage
            ?: 1.0)
    }

    fun getNetworkName() = adInfo?.adNetwork

   override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        super.onAdInfoChanged(adInfo)
       Monetization.log("LevelPlayRewardedVideoLoader onAdInfoChanged adInfo = $adInfo")
        // Adopts the SDK's updated info so that later revenue and network queries use it.
        this@LevelPlayRewardedVideoLoader.adInfo = adInfo
    }

    /**
     * The callback is stored before the first load starts, so that load's result reaches it.
     * Calling this again replaces both the ad object and the callback.
     */
    fun initialize(adUnitId: String, onLoaded: (Boolean) -> Unit = {}) {
        adLoadedCallback = onLoaded
        Monetization.log("LevelPlayRewardedVideoLoader initialize with adUnit = $adUnitId")
        Monetization.addDebugEvent("init level play rewarded")
        levelPlayRewardedAd = LevelPlayRewardedAd(adUnitId).apply {
            setListener(this@LevelPlayRewardedVideoLoader)
        }
        loadRewardedVideo()
    }

    /**
     * True only when an ad object exists and the SDK reports it ready.
     */
    fun isVideoLoaded() = levelPlayRewardedAd?.isAdReady() == true

    fun loadRewardedVideo() {
        Monetization.addDebugEvent("level play rewarded load ad")
        // Marks the debugger as Initializing before each load, including automatic retries and
        // reloads.
        Monetization.getAdLoaderDebugger().setHasIronSourceRewardAds(AdLoaderDebugger.AdLoaderState.Initializing)
        Logger.tag("LevelPlayRewardedVideoLoader")
            .log("Load State: %s ", "Initializing")
        Monetization.log("LevelPlayRewardedVideoLoader load rewarded video ad")
        levelPlayRewardedAd?.loadAd()
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        this@LevelPlayRewardedVideoLoader.adInfo = adInfo
        Monetization.addDebugEvent("level play rewarded ad loaded adInfo = $adInfo")
        Monetization.getAdLoaderDebugger().setHasIronSourceRewardAds(AdLoaderDebugger.AdLoaderState.Loaded)
        saveLoadedAdNetwork(adInfo)
        Monetization.emitLoaderState(AdProvider.IRONSOURCE, AdLoaderDebugger.AdLoaderState.Loaded)
        // Resetting here means the first failure after any success waits 2 seconds again.
        retryAttempt = 0
        adLoadedCallback.invoke(true)
        Monetization.log("LevelPlayRewardedVideoLoader onAdReady adInfo = $adInfo")
        AdDisplayTracker.notifyAdLoaded()
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        // Cleared before the debug event, so the logged `adInfo` is always null here.
        this@LevelPlayRewardedVideoLoader.adInfo = null
        Monetization.addDebugEvent("level play rewarded ad load failed adInfo = $adInfo")
        Monetization.getAdLoaderDebugger().setHasIronSourceRewardAds(AdLoaderDebugger.AdLoaderState.Failed)
        Monetization.emitLoaderState(AdProvider.IRONSOURCE, AdLoaderDebugger.AdLoaderState.Failed)
        Logger.tag("LevelPlayRewardedVideoLoader")
            .log("Load State: %s \n ErrorReason: %s", "Failed", error.errorMessage)
        adLoadedCallback.invoke(false)
        Monetization.log("LevelPlayRewardedVideoLoader onAdLoadFailed with error = $error")
        AdDisplayTracker.notifyAdLoadFailed(AdProvider.IRONSOURCE)
        // Delay is 2^min(6, attempt) seconds: attempt 1 waits 2 s, attempt 3 waits 8 s, and
        // attempt 6 and later each wait 64 s.
        retryAttempt++
        // Exponential backoff, capped at 2^6 seconds
        val delayMillis = TimeUnit.SECONDS.toMillis(
            2.0.pow(min(6, retryAttempt)).toLong()
        )
        // The no-argument `Handler` binds to the calling thread's Looper, so this callback must
        // run on a thread that has one. The retry loops until a load succeeds.
        Handler().postDelayed({
            loadRewardedVideo()
        }, delayMillis)
    }

    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
        Monetization.log("LevelPlayRewardedVideoLoader onAdRewarded reward = $reward && adInfo = $adInfo")
        // The reward itself is only logged; the tracker is just notified.
        AdDisplayTracker.notifyAdRewarded()
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        super.onAdClicked(adInfo)
        Monetization.log("LevelPlayRewardedVideoLoader onClick")
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        Monetization.onAdShown()
        Monetization.addDebugEvent("level play rewarded ad displayed adInfo = $adInfo")
        AdStateTracker.setCurrentAdState(CurrentAdState.DISPLAYED)
        Monetization.log("LevelPlayRewardedVideoLoader onAdDisplayed with adInfo = $adInfo")
        // The impression is tracked only when a context is available.
        Monetization.getContext()?.let {
            AdStateTracker.trackImpression(context = it, ad = adInfo)
        }
        // Cleared after tracking, so `showVideo` refuses to show again and revenue falls back to 0
        // until the next load.
        this@LevelPlayRewardedVideoLoader.adInfo = null
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        super.onAdDisplayFailed(error, adInfo)
        Monetization.addDebugEvent("level play rewarded ad display failed error = $error")
        Monetization.log("LevelPlayRewardedVideoLoader onAdShowFailed error = $error && adInfo = $adInfo")
        Monetization.reportAdError("LevelPlayRewardedVideoLoader onAdShowFailed", error.errorCode)
        this@LevelPlayRewardedVideoLoader.adInfo = null
        Logger.tag("LevelPlayRewardedVideoLoader")
            .log("Load State: %s \n ErrorReason: %s", "DisplayError", error.errorMessage)
        // Impressions are sent either way; the config chooses between the forced and the normal
        // send.
        if (Monetization.getMonetizationConfig()?.shouldForceSentImpressions == true) {
            Monetization.forceSendImpressions()
        } else Monetization.sendImpressions()
        // Reloads at once, with no backoff and without touching `retryAttempt`.
        loadRewardedVideo()
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        super.onAdClosed(adInfo)
        Monetization.addDebugEvent("level play rewarded ad closed adInfo = $adInfo")
        Monetization.log("LevelPlayRewardedVideoLoader onAdClosed adInfo = $adInfo")
        Monetization.onAdClosed()
        this@LevelPlayRewardedVideoLoader.adInfo = null
        AdStateTracker.logAdNotDisplayed("LevelPlayRewardedVideoLoader ad tried to show, but was not displayed = $adInfo")
        // Each close starts the next load immediately.
        loadRewardedVideo()
    }

    /**
     * Returns a result describing the request. `isSuccessShown` only means `showAd` was called;
     * whether the ad actually appeared arrives later through `onAdDisplayed` or
     * `onAdDisplayFailed`. The loader type is set before the activity check, so it changes even
     * when no activity is available.
     */
    fun showVideo(): VelveraAd {
        return if (isVideoLoaded() && adInfo != null) {
            LoaderTypeTracker.setCurrentLoader(LoaderType.IRONSOURCE)
            val activity = Monetization.getCurrentActivity()
            if (activity != null) {
                Monetization.log("LevelPlayRewardedVideoLoader showVideo with context = $activity and levelPlayInterstitialAd = $levelPlayRewardedAd")
                Monetization.addDebugEvent("level play rewarded show ad")
                levelPlayRewardedAd?.showAd(activity)

                // The state is set after `showAd` returns, so it can overwrite a state set by a
                // display callback that ran during that call.
                AdStateTracker.setCurrentAdState(CurrentAdState.TRYING_TO_SHOW)
                VelveraAd(
                    networkName = adInfo?.adNetwork,
                    isSuccessShown = true,
                    adsType = VelveraAdType.Video
                )
            } else VelveraAd(errorMessage = "No current activity in LevelPlayRewardedVideoLoader showVideo()", adsType = VelveraAdType.None)
        } else {
            // Reached when the SDK reports no ready ad or `adInfo` was cleared after the last
            // display.
            VelveraAd(
                errorMessage = "Check in LevelPlayRewardedVideoLoader showVideo() function",
                adsType = VelveraAdType.None
            )
        }
    }

    /**
     * A fixed name, so logs that print this object do not show any state.
     */
    override fun toString(): String = "LevelPlayRewardedVideoLoader"

}
