// Stand-in for the Appodeal SDK, an ad service: initialize reports no errors; a cache reports no fill, or a
// zero-revenue test ad while Appodeal.testAds is on; show calls back shown, revenue, closed.
package com.appodeal.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.revenue.AdRevenueCallbacks
import com.appodeal.ads.revenue.RevenueInfo

interface InterstitialCallbacks {
    fun onInterstitialLoaded(isPrecache: Boolean)
    fun onInterstitialFailedToLoad()
    fun onInterstitialShown()
    fun onInterstitialShowFailed()
    fun onInterstitialClicked()
    fun onInterstitialClosed()
    fun onInterstitialExpired()
}

object Appodeal {
    const val INTERSTITIAL = 3
    @JvmStatic var testAds = false
    private val main = Handler(Looper.getMainLooper())
    private var callbacks: InterstitialCallbacks? = null
    private var revenueCallbacks: AdRevenueCallbacks? = null
    private var initialized = false
    private var autoCache = false
    private var loaded = false

    fun initialize(context: Context, appKey: String, adTypes: Int, callback: ApdInitializationCallback) {
        main.post { initialized = true; callback.onInitializationFinished(null); if (autoCache) load() }
    }
    fun setAutoCache(adTypes: Int, autoCache: Boolean) { this.autoCache = autoCache }
    fun setInterstitialCallbacks(callbacks: InterstitialCallbacks?) { this.callbacks = callbacks }
    fun setAdRevenueCallbacks(callbacks: AdRevenueCallbacks?) { revenueCallbacks = callbacks }
    /**
     * Fixed at 0.0 here, whereas Appodeal returns the predicted eCPM of the cached ad.
     */
    fun getPredictedEcpm(adType: Int): Double = 0.0
    fun isLoaded(adType: Int) = loaded
    fun cache(activity: Activity, adTypes: Int) { if (initialized) load() }
    fun show(activity: Activity, adTypes: Int): Boolean {
        if (!loaded) { main.post { callbacks?.onInterstitialShowFailed() }; return false }
        loaded = false
        // Shown, a zero revenue and closed arrive in one posted block with nothing on screen;
        // Appodeal reports closing only when the user dismisses the ad.
        main.post {
            callbacks?.onInterstitialShown()
            revenueCallbacks?.onAdRevenueReceive(RevenueInfo(0.0, "test"))
            callbacks?.onInterstitialClosed()
        }
        return true
    }
    private fun load() {
        main.postDelayed({
            loaded = testAds
            if (loaded) callbacks?.onInterstitialLoaded(false) else callbacks?.onInterstitialFailedToLoad()
        }, 500)
    }
}
