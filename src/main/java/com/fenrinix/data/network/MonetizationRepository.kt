/*
 * Declares the server's monetization endpoints as Retrofit POST calls whose bodies are maps. The
 * repository builds each map from its arguments and runs the call through safeApiCall. getConfig
 * and sendImpression return only the data of the result. sendAdImpressions, sendAdditionalData and
 * submitStep return the whole result, which DownloadAdsViewModel reads for both data and message.
 */
package com.fenrinix.data.network

import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.shared.network.client.createWebService
import com.app.development.cyber.girl.shared.network.data.BaseApiResponse
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.fenrinix.data.ads.model.ImpressionDataObject
import com.fenrinix.data.ads.model.ImpressionResponse
import com.fenrinix.data.attributes.model.MonetizationConfig
import com.fenrinix.data.base.view.downloadfeature.model.DownloadFeatureConfigResponse
import com.fenrinix.data.base.view.downloadfeature.model.StepsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The monetization calls to the app's server. */
interface MonetizationApi {
    /**
     * JvmSuppressWildcards stops Kotlin from emitting Map<String, ? extends Object>, a wildcard
     * type that Retrofit rejects for a body parameter.
     */
    @POST("getMonetizationConfig")
    suspend fun getMonetizationConfig(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<MonetizationConfig>>

    @POST("sendImpression")
    suspend fun sendImpression(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<ImpressionResponse>>

    @POST("sendAdImpressions")
    suspend fun sendAdImpressions(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<Any>>

    @POST("sendAdditionalData")
    suspend fun sendAdditionalData(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<Any>>

    @POST("submitDownloadFeatureStep")
    suspend fun submitDownloadFeatureStep(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<DownloadFeatureConfigResponse>>
}

object MonetizationRepository : BaseApiResponse() {
    /**
     * This is a getter, not a stored field, so createWebService runs again on every access to api.
     */
    private val api get() = createWebService(NativeSecrets.getServerUrl(), MonetizationApi::class.java)

    suspend fun getConfig(userId: String, appId: String, key: String, testMode: Boolean) =
        safeApiCall { api.getMonetizationConfig(mapOf("userId" to userId, "appId" to appId, "key" to key, "testMode" to testMode)) }.data

    /**
     * language is optional and goes into the body even when it is null.
     */
    suspend fun sendImpression(userId: String, adId: String, language: String?) =
        safeApiCall { api.sendImpression(mapOf("userId" to userId, "adId" to adId, "language" to language)) }.data

    /**
     * The impressions are sent as one batch list under the key impressions.
     */
    suspend fun sendAdImpressions(userId: String, impressions: List<ImpressionDataObject>) =
        safeApiCall { api.sendAdImpressions(mapOf("userId" to userId, "impressions" to impressions)) }

    suspend fun sendAdditionalData(userId: String, events: List<*>) =
        safeApiCall { api.sendAdditionalData(mapOf("userId" to userId, "events" to events)) }

    /**
     * The whole StepsResponse, including its mutable tracking fields, goes into the body under
     * step, next to the before-session flag.
     */
    suspend fun submitStep(userId: String, step: StepsResponse, isTriggerBeforeSession: Boolean) =
        safeApiCall { api.submitDownloadFeatureStep(mapOf("userId" to userId, "step" to step, "isTriggerBeforeSession" to isTriggerBeforeSession)) }
}
