package com.fenrinix.data

import abcde.known.unknown.who.MonetizationViewModel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.fenrinix.data.ads.Utility
import kotlin.jvm.internal.Ref

/**
 * Runs AppLovin and IronSource only. It never sets the AdStateTracker initialized flag.
 */
internal suspend fun requestMonetizationConfig(activity: FragmentActivity) {
    val k = Monetization.loadKey(activity)
    val isTestMode = Ref.BooleanRef()
    isTestMode.element = Monetization.isTestMode()
    // The view model is fetched and initialized on the main thread. A missing key is passed as an
    // empty string.
    Utility.runOnMainThread {
        ViewModelProviders.of(activity).get(MonetizationViewModel::class.java)
            .initialize(Monetization.appId, k ?: "", isTestMode.element)
    }
}
