/*
 * Holds one profile API service, built from the server URL and the shared HTTP client, and exposes
 * earnings retrieval as a cold Flow that runs on whatever dispatcher the caller passes in.
 */
package com.app.development.cyber.girl.ui.profile.domain

import abcde.known.unknown.who.ProfileApi
import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.shared.network.client.RetroClient
import com.app.development.cyber.girl.shared.network.client.createWebService
import com.app.development.cyber.girl.shared.network.data.BaseApiResponse
import com.app.development.cyber.girl.shared.network.data.ListBaseModel
import com.app.development.cyber.girl.ui.profile.model.ProfileEarnings
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object ProfileRepository : BaseApiResponse(), CoroutineScope {

    /**
     * Created once, when the object is first accessed, and reused by every call.
     */
    private val service: ProfileApi = createWebService(
        NativeSecrets.getServerUrl(),
        ProfileApi::class.java,
        RetroClient.okHttpClient
    )

    /**
     * Nothing runs until the flow is collected, and each collection makes a new request; the
     * params are passed through unchanged, even when null.
     */
    fun getProfileEarnings(
        params: Map<String, Any>?,
        dispatcher: CoroutineContext
    ): Flow<ListBaseModel<ProfileEarnings>> {

        return flow {
            // Failures are swallowed; the flow then completes without emitting.
            runCatching {
                // At most one value is emitted: safeApiCallList's wrapped result for this request.
                emit(safeApiCallList { service.getEarnings(params) })
            }
        }.flowOn(dispatcher)
    }

    /**
     * The request itself does not use this context, since getProfileEarnings runs on the
     * dispatcher given to flowOn.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
}
