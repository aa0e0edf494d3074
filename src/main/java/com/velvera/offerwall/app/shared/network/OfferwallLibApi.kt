/*
 * Retrofit endpoints of the offerwall server; every call POSTs a flat string map and gets back a
 * status, a text and a typed result.
 */
package com.velvera.offerwall.app.shared.network

import com.velvera.offerwall.app.shared.model.OfferwallConfig
import com.velvera.offerwall.app.shared.model.OfferwallProvider
import com.velvera.offerwall.app.ui.home.state.StartOfferDetails
import retrofit2.http.Body
import retrofit2.http.POST

/** Envelope of every offerwall server reply (same keys as the host's BaseModel). */
data class OfferwallLibResponse<T>(val status: Boolean = false, val statusText: String? = null, val result: T? = null)

/**
 * One page of a section's offers; a null nextPage ends paging in the section's paging source.
 */
data class OfferwallSectionPage(val offers: List<OfferwallProvider>? = null, val nextPage: Int? = null)

interface OfferwallLibApi {
    @POST("getOfferwallKeys")
    suspend fun getOfferwallKeys(@Body body: Map<String, String?>): OfferwallLibResponse<OfferwallConfig>

    @POST("getSectionContent")
    suspend fun getSectionContent(@Body body: Map<String, String?>): OfferwallLibResponse<OfferwallSectionPage>

    /**
     * startOffer and startServerSideOffer share the StartOfferDetails reply, and both are sent the
     * session map plus offerId.
     */
    @POST("startOffer")
    suspend fun startOffer(@Body body: Map<String, String?>): OfferwallLibResponse<StartOfferDetails>

    @POST("startServerSideOffer")
    suspend fun startServerSideOffer(@Body body: Map<String, String?>): OfferwallLibResponse<StartOfferDetails>
}
