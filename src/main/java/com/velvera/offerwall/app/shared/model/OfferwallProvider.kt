/*
 * An offer or provider entry shared across the library; being Parcelable, it can travel in a
 * fragment result bundle, as the offer transaction sheet sends it.
 */
package com.velvera.offerwall.app.shared.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An offer, or an offerwall/survey provider whose SDK shows the offers (isExternalOffer). */
@Parcelize
data class OfferwallProvider(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val reward: String? = null,
    val rating: Float = 0f,
    val offerType: ProviderType? = null,
    val providerType: String? = null,
    val sdkKey: String? = null,
    val placement: String? = null,
    val isExternalOffer: Boolean = false,
    var offerRedirectionLink: String? = null,
    var isLinkSettingsRedirection: Boolean = false
) : Parcelable {
    /**
     * The kind of entry; openProvider instead matches ready providers by the separate providerType
     * string.
     */
    enum class ProviderType { OFFER_WALL, SURVEY, VELVERA_APP_OFFER, APP_OFFER }
}
