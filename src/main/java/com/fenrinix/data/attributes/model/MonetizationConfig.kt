/*
 * Gson model of the config that Monetization.onConfigLoaded saves and attach restores. Every field
 * is nullable with a null default, so a field missing from the JSON reads as null.
 */
package com.fenrinix.data.attributes.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The server's monetization config: which networks to start, with what keys, and the revenue rules. */
@Keep
data class MonetizationConfig(
    val key: String? = null,
    val testMode: Boolean? = null,
    val fairBidAdConfig: FairBidAdConfig? = null,
    val ironSourceAdConfig: IronSourceAdConfig? = null,
    val appoDealConfig: AppoDealConfig? = null,
    val appLovinSdkKeys: ArrayList<String>? = null,
    val shouldUseApplovin: Boolean? = null,
    val facebookRewardData: FacebookRewardData? = null,
    val shouldAddAdditionalData: Boolean? = null,
    val rewardDialogEnabled: Boolean? = null,
    val rewardText: String? = null,
    val rewardLimitationDataConfig: Map<String, Any?>? = null,
    val pendingRewardData: PendingRewardData? = null,
    val divisorFacebookCPM: Long? = null,
    val adProvidersPriorityConfig: AdProvidersPriorityConfig? = null,
    val shouldForceSentImpressions: Boolean? = null,
    val blockedRevenueNetworks: List<String>? = null,
    val downloadFeatureConfig: com.fenrinix.data.base.view.downloadfeature.model.DownloadFeatureConfigResponse? = null,
)

@Keep
data class FairBidAdConfig(val appId: String? = null)

/**
 * IronSourceInitializer receives this whole section as it is.
 */
@Keep
data class IronSourceAdConfig(val appKey: String? = null, val interstitialAdUnitId: String? = null, val rewardedAdUnitId: String? = null)

/**
 * The JSON field "appKey" maps to a private property, and startNetworks counts Appodeal only when
 * getAppKey is non-null.
 */
@Keep
data class AppoDealConfig(@SerializedName("appKey") private val key: String? = null) {
    fun getAppKey() = key
}

@Keep
data class FacebookRewardData(@SerializedName("enabled") private val enabled: Boolean? = null) {
    /**
     * True only for an explicit true; a missing or false value means off.
     */
    fun isEnabled() = enabled == true
}

@Keep
data class PendingRewardData(val message: String? = null)

/**
 * The JSON field "appodealMultiplier" is read back only through getAppodealMultiplier.
 */
@Keep
data class AdProvidersPriorityConfig(
    val ironSourcePercentage: Double? = null,
    @SerializedName("appodealMultiplier") private val multiplier: Double? = null,
) {
    fun getAppodealMultiplier() = multiplier
}
