/*
 * Exposes user-related UserApi calls as Kotlin flows: each public method returns a flow that makes
 * its request through safeApiCall or a separate flow helper, and emits the result. The caller
 * supplies the coroutine context, and flowOn runs the upstream request work there. The object
 * keeps no state of its own, because both clients are built again from NativeSecrets URLs whenever
 * they are read.
 */
package com.app.development.cyber.girl.shared.network.domain

import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.shared.network.client.UserApi
import com.app.development.cyber.girl.shared.network.client.createWebService
import com.app.development.cyber.girl.shared.network.data.BaseApiResponse
import com.app.development.cyber.girl.shared.network.data.BaseModel
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object UserRepository : BaseApiResponse() {
    /**
     * The custom getter runs createWebService on every access, so each request asks for a client
     * against the current server URL.
     */
    val appUrlApiClient: UserApi get() = createWebService(NativeSecrets.getServerUrl(), UserApi::class.java)
    val generalUrlApiClient: UserApi get() = createWebService(NativeSecrets.getGeneralUrl(), UserApi::class.java)

    fun registerDevice(map: Map<String, Any>, dispatcher: CoroutineContext) =
        flow { registerDeviceFlow(this, map) }.flowOn(dispatcher)

    fun hiddenLogin(params: Map<String, Any?>, dispatcher: CoroutineContext) =
        hiddenLoginFlow(HashMap<String, Any>().apply { params.forEach { (k, v) -> if (v != null) put(k, v) } })
            .flowOn(dispatcher)

    fun socialLogin(param: Map<String, Any?>, dispatcher: CoroutineContext) = flow {
        // Any Throwable raised here is swallowed, so on failure the flow completes without
        // emitting anything; the same pattern repeats in the next three methods.
        try {
            val response = safeApiCall {
                appUrlApiClient.socialLogin(param = param)
            }
            emit(response)
        } catch (_: Throwable) { }
    }.flowOn(dispatcher)

    fun updateRegisteredDevicesUserInfo(map: Map<String, Any?>, networkDispatcher: CoroutineContext) = flow {
        try {
            val response = safeApiCall {
                appUrlApiClient.updateRegisteredDeviceUserInfo(param = map)
            }
            emit(response)
        } catch (_: Throwable) { }
    }.flowOn(networkDispatcher)

    fun updateUserProfile(map: Map<String, Any?>, networkDispatcher: CoroutineContext) = flow {
        try {
            val response = safeApiCall {
                appUrlApiClient.updateUserProfile(param = map)
            }
            emit(response)
        } catch (_: Throwable) { }
    }.flowOn(networkDispatcher)

    fun uploadUserProfilePhoto(json: String, networkDispatcher: CoroutineContext) = flow {
        try {
            val response = safeApiCall {
                appUrlApiClient.uploadUserProfilePhoto(param = json)
            }
            emit(response)
        } catch (_: Throwable) { }
    }.flowOn(networkDispatcher)

    fun getUser(reqBody: HashMap<String, Any>, context: CoroutineContext) = getUserFlow(reqBody).flowOn(context)

    fun getUserConfig(reqBody: HashMap<String, Any>, context: CoroutineContext) = getUserConfigFlow(reqBody).flowOn(context)

    fun sendFeedback(map: HashMap<String, Any>, dispatcher: CoroutineContext) =
        flow { sendFeedbackFlow(this, map) }.flowOn(dispatcher)

    fun deleteUser(reqBody: Map<String, Any>, context: CoroutineContext) =
        flow<ObjectBaseModel<BaseModel>?> { emit(safeApiCall { appUrlApiClient.deleteUser(reqBody) }) }.flowOn(context)

    /**
     * Without flowOn, this flow runs in whatever context the collector uses.
     */
    fun setFcmToken(map: Map<String, String>) = flow { setFcmTokenFlow(this, map) }
}
