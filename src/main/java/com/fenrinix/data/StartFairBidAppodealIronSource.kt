/*
 * Starts FairBid, then Appodeal, then IronSource from one MonetizationConfig. AppLovin is not
 * started here, and no SDK keys are taken.
 */
package com.fenrinix.data

import abcde.known.unknown.who.AppodealInitializer
import abcde.known.unknown.who.IronSourceInitializer
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.ads.AdStateTracker
import com.fenrinix.data.ads.fairbid.FairBidInitializerManager
import com.fenrinix.data.attributes.model.MonetizationConfig

internal suspend fun startFairBidAppodealIronSource(
    activity: FragmentActivity,
    key: String,
    config: MonetizationConfig,
    bannerView: ViewGroup?,
    initCallBack: (Boolean) -> Unit
) {

    val fairBid = FairBidInitializerManager.getInstance(activity)
    // FairBid is the only SDK in this sequence that receives the key and initCallBack.
    fairBid?.initialize(
        activity = activity,
        key = key,
        fairBidAdConfig = config.fairBidAdConfig,
        bannerViewGroup = bannerView,
        initCallBack = initCallBack
    )

    AppodealInitializer.initialize(
        activity = activity,
        appoDealConfig = config.appoDealConfig,
    )

    // Passes false, so the tracker is left marked not initialized once this sequence finishes.
    AdStateTracker.setInitialized(false)
    IronSourceInitializer.initialize(
        activity = activity,
        ironSourceAdConfig = config.ironSourceAdConfig,
    )
}
