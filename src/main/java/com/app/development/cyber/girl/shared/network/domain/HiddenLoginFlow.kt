package com.app.development.cyber.girl.shared.network.domain

import kotlinx.coroutines.flow.flow

fun hiddenLoginFlow(param: MutableMap<String, Any>) = flow {
    // Any failure of the call or of the emit is swallowed
    runCatching {
        // Uses generalUrlApiClient, unlike the other flows here, which use appUrlApiClient.
        emit(UserRepository.safeApiCall { UserRepository.generalUrlApiClient.hiddenLogin(param) })
    }
}
