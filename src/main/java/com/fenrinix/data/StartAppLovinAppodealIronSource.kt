/*
 * Starts three ad SDKs for the activity in a fixed order. It first sets the AdStateTracker
 * initialized flag, then initializes AppLovin with the key, callback and SDK keys. It then
 * initializes Appodeal and IronSource, each from its own part of the config.
 */
package com.fenrinix.data

import abcde.known.unknown.who.AppodealInitializer
import abcde.known.unknown.who.IronSourceInitializer
import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.ads.AdStateTracker
import com.fenrinix.data.ads.AppLovinAdsInitializerManager
import com.fenrinix.data.attributes.model.MonetizationConfig

internal suspend fun startAppLovinAppodealIronSource(
    activity: FragmentActivity,
    key: String,
    initCallBack: (Boolean) -> Unit,
    sdkKeys: java.util.ArrayList<String>,
    config: MonetizationConfig
) {
    AdStateTracker.setInitialized(true)
    val appLovin = AppLovinAdsInitializerManager.getInstance(activity)
    // If getInstance returns null, AppLovin is skipped and Appodeal and IronSource still start.
    appLovin?.initialize(activity, key, initCallBack, sdkKeys)

    AppodealInitializer.initialize(
        activity = activity,
        appoDealConfig = config.appoDealConfig,
    )

    IronSourceInitializer.initialize(
        activity = activity,
        ironSourceAdConfig = config.ironSourceAdConfig,
    )
}
