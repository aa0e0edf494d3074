package com.app.development.cyber.girl.shared.network.domain

import kotlinx.coroutines.flow.flow

/**
 * Cold flow: each collector repeats the request and gets nothing if it fails.
 */
fun getUserFlow(param: MutableMap<String, Any>) = flow {
    // Any failure of the call or of the emit is swallowed
    runCatching {
        emit(UserRepository.safeApiCall { UserRepository.appUrlApiClient.getUser(param) })
    }
}
