/*
 * Shows ads on request and reports each outcome to the fragments in adObservers. It also starts
 * the ad networks and cyclic ads, and wraps the face-verification SDK. triggerGeneralAds records
 * the request type, picks a loader by ad type and then calls one callback on every observer.
 * initMonetization copies the stored user's id and language into Monetization before initializing
 * it.
 */
package com.app.development.cyber.girl.shared.base.activitybase

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import abcde.known.unknown.who.AppodealInterstitialLoader
import abcde.known.unknown.who.SettingsManager
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseFragment
import com.fenrinix.data.ads.AdType
import com.fenrinix.data.ads.ironsource.LevelPlayInterstitialLoader
import com.fenrinix.data.ads.ironsource.LevelPlayRewardedVideoLoader
import com.fenrinix.data.Monetization
import com.fenrinix.data.manager.CyclicAdsManager
import com.velvera.facetec.lib.FaceTecLibBuilder
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.base.ViewIntent
import com.app.development.cyber.girl.shared.base.ViewState
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseActivity

abstract class MonetizationBaseActivity<VDB : ViewDataBinding, INTENT : ViewIntent, STATE : ViewState, VM : AdvanceBaseViewModel<INTENT, STATE>>(
    bindingFactory: (LayoutInflater) -> VDB,
    modelClass: Class<VM>
) : AdvancedBaseActivity<VDB, INTENT, STATE, VM>(bindingFactory, modelClass) {

    enum class AdRequestType { TRIGGER_START_SESSION, TRIGGER_GENERAL }

    /**
     * Holds the type of the latest ad request. Only updateAdsRequestType writes it, and
     * triggerGeneralAds calls that before every show.
     */
    var adsRequestType = AdRequestType.TRIGGER_GENERAL
        private set

    fun updateAdsRequestType(type: AdRequestType) {
        adsRequestType = type
    }

    /** The screens that hear how the ads they asked for went. */
    val adObservers = mutableSetOf<AdvancedBaseFragment<*, *, *, *>>()

    /** Shows an ad of the type asked for; the observing screens hear whether it was shown. */
    fun triggerGeneralAds(adType: AdType, requestType: AdRequestType) {
        updateAdsRequestType(requestType)
        val video = adType == AdType.Video
        // Video uses only the rewarded loader. Interstitials try LevelPlay first and fall back to
        // Appodeal only when LevelPlay reports no successful show.
        val ad = if (video) LevelPlayRewardedVideoLoader.showVideo()
        else LevelPlayInterstitialLoader.showInterstitial().takeIf { it.isSuccessShown } ?: AppodealInterstitialLoader.showInterstitial()
        // Iterates over a copy, so an observer can register or unregister inside its callback
        // without a ConcurrentModificationException.
        adObservers.toList().forEach {
            // For example, a video that was shown goes to onRewardAdsCompleted, and an
            // interstitial that neither network showed goes to onInterstitialAdsFail.
            when {
                video && ad.isSuccessShown -> it.onRewardAdsCompleted(requestType)
                video -> it.onRewardAdsFailed(requestType)
                ad.isSuccessShown -> it.onInterstitialAdsCompleted(requestType)
                else -> it.onInterstitialAdsFail(requestType)
            }
        }
    }

    /** Called once a stored user exists: starts the cyclic ads of this screen and the ad networks (once). */
    fun initMonetization() {
        val user = SettingsManager.currentUser()
        // The manager is created only on the first call. Later calls keep it and its enabled flag.
        // A missing user leaves it disabled.
        if (cycleAdManager == null) cycleAdManager = CyclicAdsManager().apply { enable(user?.showCycleAds == true) }
        // A missing user or id becomes an empty string.
        Monetization.userId = user?.id.orEmpty()
        Monetization.language = user?.language
        Monetization.appId = packageName
        Monetization.initialize(this)
    }

    /** Starts the face-verification SDK; [onResult] tells whether it is ready. */
    fun initFaceTec(onResult: (Boolean) -> Unit) = FaceTecLibBuilder.init(this, onResult)

    fun startFaceTechVerification(onSuccess: () -> Unit, onCancelled: () -> Unit) =
        FaceTecLibBuilder.startVerification(this, onSuccess, onCancelled)
}
