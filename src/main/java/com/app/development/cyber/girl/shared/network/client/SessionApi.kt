/*
 * Declares suspend Retrofit POST calls for the session flow. Each sends a map as the request body
 * and gets its reply as ObjectBaseModel inside a Response, so a non-2xx status arrives as an
 * unsuccessful Response to check, not as an exception.
 */
package com.app.development.cyber.girl.shared.network.client

import com.app.development.cyber.girl.shared.model.UserStatistics
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.session.model.SessionData
import com.velvera.invitefriends.shared.model.InstalledApps
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The app server's session calls: the running session, its focus time, its end and the user's statistics. */
interface SessionApi {
    @POST("getOngoingSession")
    suspend fun getOngoingSession(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<SessionData>>

    @POST("syncFocusTime")
    suspend fun syncFocusTime(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<SessionData>>

    @POST("endSession")
    suspend fun endSession(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<SessionData>>

    @POST("getUserStatistics")
    suspend fun getUserStatistics(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<UserStatistics>>

    @POST("needToStartApp")
    suspend fun needToStartApp(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<InstalledApps>>
}
