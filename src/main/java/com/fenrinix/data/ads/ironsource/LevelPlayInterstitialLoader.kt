/*
 * Wraps a single LevelPlay interstitial ad as a process-wide singleton that loads, reloads, shows
 * and reports revenue for one ad unit. initialize must run first: it stores the load callback,
 * creates the ad object with this object as its listener, and starts the first load. The listener
 * callbacks then drive a cycle: a successful load stores adInfo and resets the retry count, a
 * failed load schedules a delayed retry, and closing or failing to display clears adInfo and loads
 * again. The revenue getters and showInterstitial all read the shared adInfo.
 */
package com.fenrinix.data.ads.ironsource

import abcde.known.unknown.who.LoaderTypeTracker
import abcde.known.unknown.who.Logger
import kotlin.math.min

import android.os.Handler
import android.os.Looper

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
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

import java.util.concurrent.TimeUnit

import kotlin.math.pow

@Keep
object LevelPlayInterstitialLoader : LevelPlayInterstitialAdListener {

    /**
     * Created only by initialize; until then loadInterstitial and isInterstitialLoaded do nothing
     * with it, and isInterstitialLoaded reports false.
     */
    private var levelPlayInterstitialAd: LevelPlayInterstitialAd? = null
    /**
     * Counts consecutive load failures for the retry delay and goes back to 0 in onAdLoaded.
     */
    private var retryAttempt = 0
    /**
     * Set by initialize and called with true after each successful load and false after each
     * failed one, so it can fire many times.
     */
    private var onAdLoaded: (Boolean) -> Unit = {}
    /**
     * Holds the info of the loaded ad. onAdLoaded and onAdInfoChanged set it; onAdDisplayed,
     * onAdClosed and both failure callbacks clear it, so showInterstitial refuses a second show
     * until the next load.
     */
    private var adInfo: LevelPlayAdInfo? = null

    fun getAdRevenue(): Double {
        // getNetworkName reads adInfo, so once adInfo is cleared the network name passed here is
        // null.
        if (!Monetization.isNetworkAllowed(getNetworkName())) {
            return -1.0
        }
        var adRevenue = adInfo?.revenue
        // A revenue of zero counts as missing, so it goes to the same fallback as null.
        if (adRevenue == 0.0 || adRevenue == null) {
            adRevenue = try {
                val config = Monetization.getMonetizationConfig()
                val ironSourceDivisor = config?.divisorFacebookCPM ?: 1_000
                // Parses encryptedCPM as a number and divides it by the configured divisor, which
                // defaults to 1000, so "2500" gives 2.5. A null adInfo or a missing value gives
                // 0.0, and a parse failure is caught below and also gives 0.0.
                adInfo?.encryptedCPM?.toDouble()?.div(ironSourceDivisor) ?: 0.0
            } catch (ex: Exception) {
                0.0
            }
        }
        return adRevenue
    }

    /**
     * Passes the -1.0 result through when the network is not allowed. Otherwise it scales
     * getAdRevenue by the configured percentage, which defaults to 1.0: a revenue of 2.5 with a
     * percentage of 0.8 returns 2.0.
     */
    fun getAdRevenueMultipliedByIronSourcePercentage(): Double {
        if (!Monetization.isNetworkAllowed(getNetworkName())) {
            return -1.0
        }
        val adRevenue = getAdRevenue()
        val config = Monetization.getMonetizationConfig()
        val ironSourcePercentage = config?.adProvidersPriorityConfig?.ironSourcePercentage ?: 1.0
        return adRevenue * ironSourcePercentage
    }

    fun getNetworkName(): String? {
        return adInfo?.adNetwork
    }

    private fun saveLoadedAdNetwork(adInfo: LevelPlayAdInfo?): Unit = Monetization.run {
        // Records an impression entry only when the ad reports a non-empty network name; otherwise
        // nothing is added.
        if (adInfo?.adNetwork.isNullOrEmpty().not()) {
            globalAdSet.add(
                ImpressionDataObject(
                    fullAdRevenue = adInfo?.revenue,
                    country = adInfo?.country,
                    adUnitId = adInfo?.adUnitId,
                    adNetwork = adInfo?.adNetwork,
                    hasFillMore = false,
                    fullAdNetwork = adInfo?.adNetwork,
                    bidderId = null,
                    reason = null,
                    adsProviderMame = "IRONSOURCE",
                    classCallerName = this@LevelPlayInterstitialLoader.javaClass.name
                )
            )
        }
    }

    fun initialize(adUnitId: String, onLoaded: (Boolean) -> Unit = {}): Unit = Monetization.run {
        // The callback must be stored before loadInterstitial, because the first load result
        // reports through it. Calling initialize again replaces both the callback and the ad
        // object.
        this@LevelPlayInterstitialLoader.onAdLoaded = onLoaded
        log("LevelPlayInterstitialLoader initialize with adUnit = $adUnitId")
        levelPlayInterstitialAd = LevelPlayInterstitialAd(adUnitId).apply {
            setListener(this@LevelPlayInterstitialLoader)
        }
        loadInterstitial()
        addDebugEvent("init level play interstitial loader")
    }

    fun loadInterstitial(): Unit = Monetization.run {
        Logger.tag("LevelPlayInterstitialLoader").log("Load State: %s ", "Initializing")
        // The debugger state is set to Initializing even when no ad object exists yet and loadAd
        // is skipped.
        getAdLoaderDebugger().hasIronSourceInterAds = AdLoaderDebugger.AdLoaderState.Initializing
        log("LevelPlayInterstitialLoader load Interstitial ad")
        levelPlayInterstitialAd?.loadAd()
        addDebugEvent("level play interstitial load ad")
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        Monetization.log("LevelPlayInterstitialLoader onAdClicked with $adInfo")
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo): Unit = Monetization.run {
        addDebugEvent("level play interstitial ad closed adInfo = $adInfo")
        AdStateTracker.displayingIronSourceAd = false
        log("LevelPlayInterstitialLoader onAdClosed adInfo = $adInfo")
        // adInfo is cleared and a new load starts after each close, so the next show needs a fresh
        // onAdLoaded.
        Monetization.onAdClosed()
        this@LevelPlayInterstitialLoader.adInfo = null
        AdStateTracker.logAdNotDisplayed("LevelPlayInterstitialLoader ad tried to show, but was not displayed = $adInfo")
        loadInterstitial()
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo): Unit =
        Monetization.run {
            this@LevelPlayInterstitialLoader.adInfo = null
            addDebugEvent("level play interstitial ad display failed adInfo = $adInfo")
            log("LevelPlayInterstitialLoader onAdShowFailed error = $error && adInfo = $adInfo")
            reportAdError("LevelPlayInterstitialLoader onAdShowFailed", error.errorCode)
            Logger.tag("LevelPlayInterstitialLoader")
                .log("Load State: %s \n ErrorReason: %s", "DisplayError", error.errorMessage)
            this@LevelPlayInterstitialLoader.adInfo = null
            val config = getMonetizationConfig()
            // The config flag picks which impression-sending routine runs before reloading; a
            // missing config takes the sendImpressions branch.
            if (config?.shouldForceSentImpressions == true) forceSendImpressions()
            else sendImpressions()
            loadInterstitial()
        }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        Monetization.run {
            addDebugEvent("level play interstitial onAdDisplayed adInfo = $adInfo")
            AdStateTracker.displayingIronSourceAd = true
            onAdShown()
            AdStateTracker.setCurrentAdState(CurrentAdState.DISPLAYED)
            log("LevelPlayInterstitialLoader onAdDisplayed with adInfo = $adInfo")
            getContext()?.let { AdStateTracker.trackImpression(it, adInfo) }
        }
        // This runs outside the run block, after the impression has been tracked with the
        // callback's own adInfo parameter.
        this@LevelPlayInterstitialLoader.adInfo = null
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        super.onAdInfoChanged(adInfo)
        Monetization.log("LevelPlayInterstitialLoader onAdInfoChanged adInfo = $adInfo")
        // Replaces the stored info, so later revenue and network reads use the updated values.
        this@LevelPlayInterstitialLoader.adInfo = adInfo
    }

    override fun onAdLoadFailed(error: LevelPlayAdError): Unit = Monetization.run {
        adInfo = null
        addDebugEvent("level play interstitial load ad failed")
        getAdLoaderDebugger().hasIronSourceInterAds = AdLoaderDebugger.AdLoaderState.Failed
        emitLoaderState(AdProvider.IRONSOURCE, AdLoaderDebugger.AdLoaderState.Failed)
        Logger.tag("LevelPlayInterstitialLoader").log("Load State: %s \n ErrorReason: %s", "Failed", error.errorMessage)
        log("LevelPlayInterstitialLoader onAdLoadFailed error = $error")
        onAdLoaded.invoke(false)
        retryAttempt++
        // Exponential backoff before the next load attempt
        val retryDelay = TimeUnit.SECONDS.toMillis(2.0.pow(min(6, retryAttempt)).toLong())
        // The retry is posted on the main looper, whatever thread this callback runs on.
        Handler(Looper.getMainLooper()).postDelayed({ loadInterstitial() }, retryDelay)
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo): Unit = Monetization.run {
        this@LevelPlayInterstitialLoader.adInfo = adInfo
        getAdLoaderDebugger().hasIronSourceInterAds = AdLoaderDebugger.AdLoaderState.Loaded
        emitLoaderState(AdProvider.IRONSOURCE, AdLoaderDebugger.AdLoaderState.Loaded)
        addDebugEvent("level play interstitial ad loaded adInfo = $adInfo")
        saveLoadedAdNetwork(adInfo)
        Logger.tag("LevelPlayInterstitialLoader").log("Load State: %s ", "Loaded")
        // Resetting here makes the next failure start again at the 2 s delay.
        retryAttempt = 0
        onAdLoaded.invoke(true)
        log("LevelPlayInterstitialLoader onAdAvailable adInfo = $adInfo")
        AdDisplayTracker.notifyAdLoaded()
    }

    fun isInterstitialLoaded(): Boolean {
        return levelPlayInterstitialAd?.isAdReady() ?: false
    }

    fun showInterstitial(): VelveraAd {
        // Both checks are needed: the SDK must report the ad as ready, and adInfo must still be
        // set, which it is not after a display or close.
        return if (isInterstitialLoaded() && adInfo != null) {
            // The loader type is recorded before the activity check, so it is set even when the
            // result below is the no-activity failure.
            LoaderTypeTracker.setCurrentLoader(LoaderType.IRONSOURCE)
            Monetization.getCurrentActivity()?.let { context ->
                Monetization.run {
                    log("LevelPlayInterstitialLoader showInterstitial with context = $context and levelPlayInterstitialAd = $levelPlayInterstitialAd")
                    addDebugEvent("level play interstitial show ad")
                    levelPlayInterstitialAd?.showAd(context)
                    AdStateTracker.setCurrentAdState(CurrentAdState.TRYING_TO_SHOW)
                }
                // The returned network name is read from adInfo after showAd has been called, and
                // success here only means the show was requested.
                VelveraAd(adInfo?.adNetwork, true, VelveraAdType.Interstitial)
            } ?: VelveraAd(null, false, VelveraAdType.None, "No current activity in LevelPlayInterstitialLoader showInterstitial()")
        } else {
            VelveraAd(null, false, VelveraAdType.None, "Check in LevelPlayInterstitialLoader showInterstitial() function")
        }
    }

    override fun toString(): String {
        return "LevelPlayInterstitialLoader"
    }
}
