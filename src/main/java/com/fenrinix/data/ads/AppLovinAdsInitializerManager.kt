/*
 * One shared manager starts the AppLovin SDK for each configured key; as each start completes, it
 * marks the debugger Loaded, emits that state and calls the callback.
 */
package com.fenrinix.data.ads

import androidx.fragment.app.FragmentActivity
import com.applovin.sdk.AppLovinSdk
import com.fenrinix.data.Monetization
import com.fenrinix.data.base.debugger.model.AdLoaderDebugger

/** Starts AppLovin MAX with each SDK key of the config and reports the result to the callback. */
class AppLovinAdsInitializerManager private constructor() {
    fun initialize(activity: FragmentActivity, key: String, cb: (Boolean) -> Unit, sdkKeys: ArrayList<String>) {
        Monetization.getAdLoaderDebugger().wasAppLovinMediatorInitialized = AdLoaderDebugger.AdLoaderState.Initializing
        // An empty key list starts nothing, so the callback never runs and the debugger stays at
        // Initializing.
        sdkKeys.forEach { sdkKey ->
            AppLovinSdk.getInstance(sdkKey, activity).initializeSdk {
                Monetization.getAdLoaderDebugger().wasAppLovinMediatorInitialized = AdLoaderDebugger.AdLoaderState.Loaded
                Monetization.emitLoaderState(AdProvider.APPLOVIN, AdLoaderDebugger.AdLoaderState.Loaded)
                // This runs once for each completed key, so two keys can call cb(true) twice.
                cb(true)
            }
        }
    }

    companion object {
        private val manager = AppLovinAdsInitializerManager()
        /**
         * Returns null for a finishing activity, which makes callers skip AppLovin.
         */
        fun getInstance(activity: FragmentActivity): AppLovinAdsInitializerManager? = if (activity.isFinishing) null else manager
    }
}
