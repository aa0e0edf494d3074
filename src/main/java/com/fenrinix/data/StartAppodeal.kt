/*
 * Starts Appodeal from the config's Appodeal settings and then reports completion to the caller.
 */
package com.fenrinix.data

import abcde.known.unknown.who.AppodealInitializer
import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.attributes.model.MonetizationConfig

internal suspend fun Monetization.startAppodeal(
    activity: FragmentActivity,

    config: MonetizationConfig,
    onInitialized: (Boolean) -> Unit
) {
    AppodealInitializer.initialize(activity, config.appoDealConfig)
    // Invoked with false straight after initialize, without waiting on any initialization result.
    onInitialized.invoke(false)
}
