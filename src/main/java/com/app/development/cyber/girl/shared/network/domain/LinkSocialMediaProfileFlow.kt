/*
 * Runs the social-profile link request through UserRepository.safeApiCall with the given string
 * and passes the result, which may be null, to the collector.
 */
package com.app.development.cyber.girl.shared.network.domain

import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun linkSocialMediaProfileFlow(
    collector: FlowCollector<ObjectBaseModel<User>?>,
    param: String
) {
    try {
        val result = UserRepository.safeApiCall {
            linkSocialMediaProfileRequest(param)
        }
        // Reached only if safeApiCall returns normally; an exception from emit itself is also
        // caught below.
        collector.emit(result)
    } catch (e: Throwable) {
        // Any failure is swallowed; nothing is emitted.
    }
}
