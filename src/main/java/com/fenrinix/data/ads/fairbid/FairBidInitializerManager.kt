/*
 * One shared manager starts FairBid with the config's app id, records whether it started in the
 * debugger and the loader-state flow, and passes that result to the callback.
 */
package com.fenrinix.data.ads.fairbid

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.Monetization
import com.fenrinix.data.ads.AdProvider
import com.fenrinix.data.attributes.model.FairBidAdConfig
import com.fenrinix.data.base.debugger.model.AdLoaderDebugger
import com.fyber.FairBid

/** Starts FairBid with the config's app id and reports whether it started. */
class FairBidInitializerManager private constructor() {
    fun initialize(activity: FragmentActivity, key: String, fairBidAdConfig: FairBidAdConfig?, bannerViewGroup: ViewGroup?, initCallBack: (Boolean) -> Unit) {
        val appId = fairBidAdConfig?.appId
        // A null or empty app id reports false and returns without starting FairBid or touching
        // the debugger.
        if (appId.isNullOrEmpty()) return initCallBack(false)
        FairBid.configureForAppId(appId).start(activity)
        // Read right after start: Loaded if FairBid reports it has started, Failed otherwise.
        val state = if (FairBid.hasStarted()) AdLoaderDebugger.AdLoaderState.Loaded else AdLoaderDebugger.AdLoaderState.Failed
        Monetization.getAdLoaderDebugger().wasFairBidMediatorInitialized = state
        Monetization.emitLoaderState(AdProvider.FAIRBID, state)
        initCallBack(FairBid.hasStarted())
    }

    companion object {
        private val manager = FairBidInitializerManager()
        /**
         * Returns null for a finishing activity.
         */
        fun getInstance(activity: FragmentActivity): FairBidInitializerManager? = if (activity.isFinishing) null else manager
    }
}
