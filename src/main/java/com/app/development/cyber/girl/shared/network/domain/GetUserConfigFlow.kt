package com.app.development.cyber.girl.shared.network.domain

import kotlinx.coroutines.flow.flow

/**
 * Each collection re-requests the config, and a failure completes the flow without emitting.
 */
fun getUserConfigFlow(param: MutableMap<String, Any>) = flow {
    // Any failure of the call or of the emit is swallowed
    runCatching {
        emit(UserRepository.safeApiCall { UserRepository.appUrlApiClient.getUserConfig(param) })
    }
}
