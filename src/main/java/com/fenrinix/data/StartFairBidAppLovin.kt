/*
 * Starts FairBid and then AppLovin one after the other, with the same key and the same
 * onInitialized callback for both. The AppLovin step also marks ads as enabled and receives the
 * Unity list, while only FairBid gets the config settings and container.
 */
package com.fenrinix.data

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.ads.AdStateTracker
import com.fenrinix.data.ads.AppLovinAdsInitializerManager
import com.fenrinix.data.ads.fairbid.FairBidInitializerManager
import com.fenrinix.data.attributes.model.MonetizationConfig
import java.util.ArrayList

internal suspend fun Monetization.startFairBidAppLovin(
    activity: FragmentActivity,
    key: String,
    config: MonetizationConfig,
    container: ViewGroup?,
    onInitialized: (Boolean) -> Unit,
    unityInitList: ArrayList<String>
) {
    val adNetworkInitializer = FairBidInitializerManager.getInstance(activity)
    // A null instance skips FairBid silently and AppLovin still starts.
    adNetworkInitializer?.initialize(
        activity,
        key,
        config.fairBidAdConfig,
        container,
        onInitialized
    )

    // Ads are marked enabled only before the AppLovin step, not before FairBid.
    AdStateTracker.setAdEnabled(true)
    val adNetworkInitializerManager =
        AppLovinAdsInitializerManager.getInstance(activity)

    adNetworkInitializerManager?.initialize(
        activity,
        key,
        onInitialized,
        unityInitList
    )

}
