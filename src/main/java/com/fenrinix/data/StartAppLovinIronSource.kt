/*
 * Starts AppLovin and then IronSource, and is chosen when the config names both but neither
 * FairBid nor Appodeal.
 */
package com.fenrinix.data

import abcde.known.unknown.who.IronSourceInitializer
import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.ads.AppLovinAdsInitializerManager
import com.fenrinix.data.attributes.model.MonetizationConfig

/**
 * A null AppLovin instance goes straight on to IronSource.
 */
internal suspend fun startAppLovinIronSource(
    activity: FragmentActivity,
    key: String,
    initCallBack: (Boolean) -> Unit,
    sdkKeys: java.util.ArrayList<String>,
    config: MonetizationConfig
) {
    val appLovin = AppLovinAdsInitializerManager.getInstance(activity)
    // This variant sets no AdStateTracker flag, and only AppLovin reports, once for each completed
    // key.
    appLovin?.initialize(activity, key, initCallBack, sdkKeys)

    // IronSource gets no callback.
    IronSourceInitializer.initialize(
        activity = activity,
        ironSourceAdConfig = config.ironSourceAdConfig,
    )
}
