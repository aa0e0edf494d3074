/*
 * Builds ad adapters and ad view adapters from the SDK registry that is currently in place. The
 * create*Adapter methods resolve a service or WebView for the placement through the registry's
 * service locator, and they are declared to throw AdException. Each wraps what it resolves with
 * callbacks, trackers and rules. createAdView picks a view adapter by the type of the wrapped
 * model.
 */
package com.teltelin.internal

import abcde.known.unknown.who.AdCache
import abcde.known.unknown.who.AdWrapper
import abcde.known.unknown.who.BannerModel
import abcde.known.unknown.who.BannerRequest
import abcde.known.unknown.who.DisplayLinkBinder
import abcde.known.unknown.who.ViewabilityTracker
import android.app.Activity
import android.os.Build

object AdFactory {


    @Throws(AdException::class)
    fun createRewardedAdapter(activity: Activity, request: AdRequest): RewardedAdapter {
        val placementId = request.placementId
        val service = SdkRegistry.current()
            .serviceLocator
            .value
            .locate(activity, placementId, RewardedService::class.java)

        val callback = RewardCallback(request)
        val presenter = RewardPresenter(activity, request)

        return RewardedAdapter(activity, service, request, presenter, callback)
    }


    @Throws(AdException::class)
    fun createBannerAdapter(activity: Activity, request: BannerRequest): BannerAdapter {
        val webView = SdkRegistry.current()
            .serviceLocator
            .value
            .locate(activity, request.placementId, AdWebViewImpl::class.java)

        // DisplayLinkBinder is attached only on Android 10 (Q) and above, and older versions get a
        // tracker without one.
        val tracker =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) BannerTracker(request, DisplayLinkBinder(request))
            else BannerTracker(request, null)
        val monitor = ViewabilityTracker()

        return BannerAdapter(activity, request, webView, Defaults, tracker, monitor)
    }


    fun createAdView(model: AdWrapper, id: String, listener: AdListener): AdViewAdapter {

        // model() is read once, and any model type other than rewarded or banner throws
        // RuntimeException.
        return when (val adModel = model.model()) {
            is RewardedModel -> {
                RewardedViewAdapter(SdkRegistry.current().environment(), adModel, id, rewardedAdCache.value, listener)
            }
            is BannerModel -> {
                BannerViewAdapter(SdkRegistry.current().environment(), adModel, id, listener, SdkRegistry.current().configuration())
            }
            else -> throw RuntimeException("Unsupported Ad model type: $adModel")
        }
    }


    /**
     * The cache is created on first access and shared by every rewarded view adapter.
     */
    val rewardedAdCache: Lazy<AdCache> = lazy { AdCache() }
    val fallbackLazy: Lazy<AdCache> = lazy { AdCache() }
}
