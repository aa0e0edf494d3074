package com.app.development.cyber.girl.shared.network.domain

import kotlinx.coroutines.flow.flow

/**
 * Cold flow: each collection sends a new request, and a failure completes it empty.
 */
fun getCyclicAdsRewardFlow(param: MutableMap<String, Any>) = flow {
    // Any failure of the call or of the emit is swallowed
    runCatching {
        emit(UserRepository.safeApiCall { UserRepository.appUrlApiClient.getCyclicAdsReward(param) })
    }
}
