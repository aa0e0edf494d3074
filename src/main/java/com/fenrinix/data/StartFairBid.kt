/*
 * Starts FairBid with the given key, the config's FairBid settings and an optional container view,
 * passing the callback through unchanged.
 */
package com.fenrinix.data

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.ads.fairbid.FairBidInitializerManager
import com.fenrinix.data.attributes.model.MonetizationConfig

internal suspend fun Monetization.startFairBid(
    activity: FragmentActivity,
    key: String,
    config: MonetizationConfig,
    container: ViewGroup?,
    onInitialized: (Boolean) -> Unit
) {

    // If getInstance returns null, nothing is initialized and onInitialized is never called here.
    FairBidInitializerManager.getInstance(activity)?.initialize(
        activity,
        key,
        config.fairBidAdConfig,
        container,
        onInitialized
    )
}
