package com.app.development.cyber.girl.shared.network.domain

import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.shared.network.client.UserApi
import com.app.development.cyber.girl.shared.network.client.createWebService
import com.app.development.cyber.girl.shared.network.data.BaseApiResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Each function returns a cold flow, so its request runs once per collection and not when the
 * function is called.
 */
object UserRepository : BaseApiResponse() {
    private val clients = mutableMapOf<String, UserApi>()

    /** One client per base URL, so a changed server setting takes effect. */
    private fun clientFor(baseUrl: String) = synchronized(clients) {
        clients.getOrPut(baseUrl) { createWebService(baseUrl, UserApi::class.java) }
    }

    val appUrlApiClient: UserApi get() = clientFor(NativeSecrets.getServerUrl())
    val generalUrlApiClient: UserApi get() = clientFor(NativeSecrets.getGeneralUrl())

    fun registerDevice(map: Map<String, Any>, dispatcher: CoroutineContext) =
        flow { registerDeviceFlow(this, map) }.flowOn(dispatcher)

    fun hiddenLogin(params: Map<String, Any?>, dispatcher: CoroutineContext) =
        hiddenLoginFlow(HashMap<String, Any>().apply { params.forEach { (k, v) -> if (v != null) put(k, v) } })
            .flowOn(dispatcher)

    fun socialLogin(param: Map<String, Any?>) = flow {
        // Any throwable from the call or the emit is swallowed, so the flow then completes without
        // emitting a value.
        try {
            val response = safeApiCall {
                appUrlApiClient.socialLogin(param = param)
            }
            emit(response)
        } catch (_: Throwable) { }
    }

    fun updateRegisteredDevicesUserInfo(param: Map<String, Any?>) = flow {
        try {
            val response = safeApiCall {
                appUrlApiClient.updateRegisteredDeviceUserInfo(param = param)
            }
            emit(response)
        } catch (_: Throwable) { }
    }

    fun updateUserProfile(param: Map<String, Any?>) = flow {
        try {
            val response = safeApiCall {
                appUrlApiClient.updateUserProfile(param = param)
            }
            emit(response)
        } catch (_: Throwable) { }
    }

    fun uploadUserProfilePhoto(param: String) = flow {
        try {
            val response = safeApiCall {
                appUrlApiClient.uploadUserProfilePhoto(param = param)
            }
            emit(response)
        } catch (_: Throwable) { }
    }
}
