/*
 * Sends feedback through UserRepository.safeApiCall with the given parameter map and passes the
 * possibly null result to the collector, the same way the other flow helpers here do.
 */
package com.app.development.cyber.girl.shared.network.domain

import com.app.development.cyber.girl.shared.network.data.BaseModel
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun sendFeedbackFlow(collector: FlowCollector<ObjectBaseModel<BaseModel>?>,param:Map<String,Any>){
    try {
        val result = UserRepository.safeApiCall {
            sendFeedbackRequest(param)
        }
        // Reached only if safeApiCall returns normally; an exception from emit itself is also
        // caught below.
        collector.emit(result)
    } catch (e: Throwable) {
        // Any failure is swallowed; nothing is emitted.
    }
}
