/*
 * Fetches the overall leaderboard as a cold flow. On each collection it builds a web service,
 * makes one call through safeApiCallList and emits that single result.
 */
package com.app.development.cyber.girl.ui.leaderboard.domain

import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.shared.network.client.createWebService
import com.app.development.cyber.girl.shared.network.data.BaseApiResponse
import com.app.development.cyber.girl.shared.network.data.ListBaseModel
import com.app.development.cyber.girl.ui.leaderboard.model.LeaderBoardUser
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LeaderboardApi {
    @POST("getOverallLeaderBoard")
    suspend fun getOverallLeaderBoard(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ListBaseModel<LeaderBoardUser>>
}

object LeaderboardRepository : BaseApiResponse() {
    /**
     * Nothing is sent until the flow is collected; flowOn runs the call on dispatcher while the
     * collector keeps its own context.
     */
    fun getOverallLeaderBoard(params: Map<String, Any?>, dispatcher: CoroutineContext): Flow<ListBaseModel<LeaderBoardUser>> = flow {
        emit(safeApiCallList { createWebService(NativeSecrets.getServerUrl(), LeaderboardApi::class.java).getOverallLeaderBoard(params) })
    }.flowOn(dispatcher)
}
