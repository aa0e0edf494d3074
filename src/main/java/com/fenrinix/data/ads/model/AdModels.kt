/*
 * Data classes for ad impressions and ad results; ImpressionDataObject values are what
 * AdStateTracker.trackImpression buffers in Monetization.globalAdSet.
 */
package com.fenrinix.data.ads.model

import androidx.annotation.Keep

@Keep
data class ImpressionDataObject(
    val fullAdRevenue: Double?,
    val country: String?,
    val adUnitId: String?,
    val adNetwork: String?,
    val hasFillMore: Boolean,
    val fullAdNetwork: String?,
    val bidderId: String?,
    val reason: String?,
    val adsProviderMame: String,
    val classCallerName: String,
)

@Keep
data class ImpressionResponse(
    val shouldShowInfoDialog: Boolean? = null,
    val dialogText: String? = null,
    val shouldForceClose: Boolean? = null,
    val appLink: String? = null,
)

enum class VelveraAdType { Interstitial, Video, None }

/**
 * adsType is the only field without a default.
 */
data class VelveraAd(
    val networkName: String? = null,
    val isSuccessShown: Boolean = false,
    val adsType: VelveraAdType,
    val errorMessage: String? = null,
)
