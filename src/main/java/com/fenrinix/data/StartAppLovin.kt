/*
 * Marks ads as enabled, then starts AppLovin through its initializer manager, passing along the
 * key, callback and Unity list.
 */
package com.fenrinix.data

import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.ads.AdStateTracker
import com.fenrinix.data.ads.AppLovinAdsInitializerManager
import java.util.ArrayList

internal suspend fun Monetization.startAppLovin(
    activity: FragmentActivity,
    key: String,
    onInitialized: (Boolean) -> Unit,
    unityInitList: ArrayList<String>,
) {


    AdStateTracker.setAdEnabled(true)
    val adNetworkInitializerManager =  AppLovinAdsInitializerManager.getInstance(activity)
    adNetworkInitializerManager?.initialize(
        activity,
        key,
        onInitialized,
        unityInitList
    )

    // A null config makes this false, so initAppLovinFlow runs only when the config explicitly
    // disables AppLovin; it then receives the same callback.
    if (config?.shouldUseApplovin == false) {

        initAppLovinFlow(onInitialized)

    }




}
