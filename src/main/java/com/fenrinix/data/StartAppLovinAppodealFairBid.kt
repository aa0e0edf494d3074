/*
 * Starts AppLovin, Appodeal and FairBid; startNetworks picks this when the config names these
 * three but not IronSource, since the four-network branch comes first.
 */
package com.fenrinix.data

import abcde.known.unknown.who.AppodealInitializer
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.ads.AdStateTracker
import com.fenrinix.data.ads.AppLovinAdsInitializerManager
import com.fenrinix.data.ads.fairbid.FairBidInitializerManager
import com.fenrinix.data.attributes.model.MonetizationConfig

/**
 * Order is AppLovin, then Appodeal, then FairBid. IronSource is not started here.
 */
internal suspend fun startAppLovinAppodealFairBid(
    activity: FragmentActivity,
    key: String,
    initCallBack: (Boolean) -> Unit,
    sdkKeys: java.util.ArrayList<String>,
    config: MonetizationConfig,
    bannerView: ViewGroup?
) {
    // Marked initialized before any network starts. AppLovin and FairBid share the same
    // initCallBack.
    AdStateTracker.setInitialized(true)
    val appLovin = AppLovinAdsInitializerManager.getInstance(activity)
    // getInstance is null for a finishing activity, and then AppLovin is skipped.
    appLovin?.initialize(activity, key, initCallBack, sdkKeys)

    // Appodeal gets no callback, so only AppLovin and FairBid report.
    AppodealInitializer.initialize(
        activity = activity,
        appoDealConfig = config.appoDealConfig,
    )

    val fairBid = FairBidInitializerManager.getInstance(activity)
    // FairBid reports false at once when the config has no FairBid app id.
    fairBid?.initialize(
        activity = activity,
        key = key,
        fairBidAdConfig = config.fairBidAdConfig,
        bannerViewGroup = bannerView,
        initCallBack = initCallBack
    )
}
