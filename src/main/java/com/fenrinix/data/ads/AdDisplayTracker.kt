package com.fenrinix.data.ads

/** Hands load, reward and close events of the ad being waited for to whoever waits. */
object AdDisplayTracker {
    interface Listener {
        fun onAdLoaded() {}
        fun onAdLoadFailed(provider: AdProvider) {}
        fun onAdRewarded() {}
        fun onAdClosed() {}
    }

    var listener: Listener? = null

    fun notifyAdLoaded() { listener?.onAdLoaded() }
    fun notifyAdLoadFailed(provider: AdProvider) { listener?.onAdLoadFailed(provider) }
    fun notifyAdRewarded() { listener?.onAdRewarded() }
    fun notifyAdClosed() { listener?.onAdClosed() }
}
