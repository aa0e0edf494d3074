/*
 * Starts four ad SDKs from one MonetizationConfig. FairBid goes first, then the initialized flag
 * is set, then AppLovin, IronSource and Appodeal run in that order. FairBid and AppLovin share the
 * key and initCallBack, while IronSource and Appodeal read only their own config sections.
 */
package com.fenrinix.data

import abcde.known.unknown.who.AppodealInitializer
import abcde.known.unknown.who.IronSourceInitializer
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.ads.AdStateTracker
import com.fenrinix.data.ads.AppLovinAdsInitializerManager
import com.fenrinix.data.ads.fairbid.FairBidInitializerManager
import com.fenrinix.data.attributes.model.MonetizationConfig

internal suspend fun startFairBidAppLovinIronSourceAppodeal(
    activity: FragmentActivity,
    key: String,
    config: MonetizationConfig,
    bannerView: ViewGroup?,
    initCallBack: (Boolean) -> Unit,
    sdkKeys: java.util.ArrayList<String>
) {
    val fairBid = FairBidInitializerManager.getInstance(activity)
    // A null FairBid manager skips this step without stopping the rest.
    fairBid?.initialize(
        activity = activity,
        key = key,
        fairBidAdConfig = config.fairBidAdConfig,
        bannerViewGroup = bannerView,
        initCallBack = initCallBack
    )

    AdStateTracker.setInitialized(true)
    val appLovin = AppLovinAdsInitializerManager.getInstance(activity)
    appLovin?.initialize(activity, key, initCallBack, sdkKeys)

    IronSourceInitializer.initialize(
        activity = activity,
        ironSourceAdConfig = config.ironSourceAdConfig,
    )

    // Appodeal runs last, after the flag is already set.
    AppodealInitializer.initialize(
        activity = activity,
        appoDealConfig = config.appoDealConfig,
    )
}
