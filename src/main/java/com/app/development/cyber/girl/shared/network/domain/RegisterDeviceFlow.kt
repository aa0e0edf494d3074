/*
 * Runs device registration through UserRepository.safeApiCall with the given parameter map and
 * passes the possibly null session result to the collector.
 */
package com.app.development.cyber.girl.shared.network.domain

import com.app.development.cyber.girl.shared.model.SessionInfo
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun registerDeviceFlow(
    collector: FlowCollector<ObjectBaseModel<SessionInfo>?>,
    param: Map<String, Any>
) {
    try {
        val result = UserRepository.safeApiCall {
            registerDeviceRequest(param)
        }
        // Reached only if safeApiCall returns normally; an exception from emit itself is also
        // caught below.
        collector.emit(result)
    } catch (e: Throwable) {
        // Any failure is swallowed; nothing is emitted.
    }
}
