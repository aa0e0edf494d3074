package com.fenrinix.data

import abcde.known.unknown.who.MonetizationViewModel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.fenrinix.data.ads.Utility

/**
 * Asks the server for the monetization config (through MonetizationViewModel); it starts no network
 * and never sets the AdStateTracker initialized flag.
 */
internal suspend fun requestMonetizationConfig(activity: FragmentActivity) {
    val key = Monetization.loadKey(activity)
    val isTestMode = Monetization.isTestMode()
    // The view model is fetched and initialized on the main thread. A missing key is passed as an
    // empty string.
    Utility.runOnMainThread {
        ViewModelProviders.of(activity).get(MonetizationViewModel::class.java)
            .initialize(Monetization.appId, key ?: "", isTestMode)
    }
}
