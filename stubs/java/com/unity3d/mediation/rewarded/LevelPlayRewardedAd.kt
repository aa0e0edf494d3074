// Stand-in for the LevelPlay rewarded ad (see com.unity3d.mediation.LevelPlay); the reward it reports is
// the SDK's event only, coins come from the app's server.
package com.unity3d.mediation.rewarded

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.StandInAd

class LevelPlayReward(val name: String, val amount: Int)

class LevelPlayRewardedAd(adUnitId: String) : StandInAd(adUnitId) {
    private var listener: LevelPlayRewardedAdListener? = null
    fun setListener(listener: LevelPlayRewardedAdListener?) { this.listener = listener }
    override fun onLoaded(info: LevelPlayAdInfo) { listener?.onAdLoaded(info) }
    override fun onFailed(error: LevelPlayAdError) { listener?.onAdLoadFailed(error) }
    override fun onShowFailed(error: LevelPlayAdError, info: LevelPlayAdInfo) { listener?.onAdDisplayFailed(error, info) }
    override fun onShown(info: LevelPlayAdInfo) {
        // A fixed reward of 0 comes between displayed and closed with nothing shown; LevelPlay
        // reports the ad unit's configured reward after the user earns it.
        listener?.onAdDisplayed(info); listener?.onAdRewarded(LevelPlayReward("reward", 0), info); listener?.onAdClosed(info)
    }
}

interface LevelPlayRewardedAdListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdLoadFailed(error: LevelPlayAdError)
    fun onAdDisplayed(adInfo: LevelPlayAdInfo)
    fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo)
    fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {}
    fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {}
    fun onAdClicked(adInfo: LevelPlayAdInfo) {}
    fun onAdClosed(adInfo: LevelPlayAdInfo) {}
}
