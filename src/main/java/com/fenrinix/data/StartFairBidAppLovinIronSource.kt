/*
 * Starts FairBid, AppLovin and IronSource for one activity from a single MonetizationConfig. The
 * same key and initCallBack are handed to both FairBid and AppLovin.
 */
package com.fenrinix.data

import abcde.known.unknown.who.IronSourceInitializer
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.ads.AdStateTracker
import com.fenrinix.data.ads.AppLovinAdsInitializerManager
import com.fenrinix.data.ads.fairbid.FairBidInitializerManager
import com.fenrinix.data.attributes.model.MonetizationConfig

/**
 * Same order as startFairBidAppLovinIronSourceAppodeal but without Appodeal: FairBid, the initialized flag,
 * AppLovin, then IronSource.
 */
internal suspend fun startFairBidAppLovinIronSource(
    activity: FragmentActivity,
    key: String,
    config: MonetizationConfig,
    bannerView: ViewGroup?,
    initCallBack: (Boolean) -> Unit,
    sdkKeys: java.util.ArrayList<String>
) {
    // A null manager skips FairBid; the flag, AppLovin and IronSource steps still run.
    val fairBid = FairBidInitializerManager.getInstance(activity)
    // bannerView may be null and is passed on unchanged as the banner container.
    fairBid?.initialize(
        activity = activity,
        key = key,
        fairBidAdConfig = config.fairBidAdConfig,
        bannerViewGroup = bannerView,
        initCallBack = initCallBack
    )

    // Set once FairBid's initialize call returns, even when FairBid was skipped.
    AdStateTracker.setInitialized(true)
    val appLovin = AppLovinAdsInitializerManager.getInstance(activity)
    appLovin?.initialize(activity, key, initCallBack, sdkKeys)

    // IronSource gets only its config, with no key or callback.
    IronSourceInitializer.initialize(
        activity = activity,
        ironSourceAdConfig = config.ironSourceAdConfig,
    )
}
