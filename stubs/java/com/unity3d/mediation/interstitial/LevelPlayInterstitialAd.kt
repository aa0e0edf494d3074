// Stand-in for the LevelPlay interstitial (see com.unity3d.mediation.LevelPlay).
package com.unity3d.mediation.interstitial

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.StandInAd

class LevelPlayInterstitialAd(adUnitId: String) : StandInAd(adUnitId) {
    private var listener: LevelPlayInterstitialAdListener? = null
    fun setListener(listener: LevelPlayInterstitialAdListener?) { this.listener = listener }
    override fun onLoaded(info: LevelPlayAdInfo) { listener?.onAdLoaded(info) }
    override fun onFailed(error: LevelPlayAdError) { listener?.onAdLoadFailed(error) }
    override fun onShowFailed(error: LevelPlayAdError, info: LevelPlayAdInfo) { listener?.onAdDisplayFailed(error, info) }
    /**
     * Displayed and closed fire back to back with nothing on screen; LevelPlay sends onAdClosed
     * only once the user closes the ad.
     */
    override fun onShown(info: LevelPlayAdInfo) { listener?.onAdDisplayed(info); listener?.onAdClosed(info) }
}

interface LevelPlayInterstitialAdListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdLoadFailed(error: LevelPlayAdError)
    fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {}
    fun onAdDisplayed(adInfo: LevelPlayAdInfo) {}
    fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {}
    fun onAdClicked(adInfo: LevelPlayAdInfo) {}
    fun onAdClosed(adInfo: LevelPlayAdInfo) {}
}
