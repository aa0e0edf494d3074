/*
 * Sends the token parameters without safeApiCall, runs the returned call with execute(), and emits
 * the body only when the status code is exactly 200.
 */
package com.app.development.cyber.girl.shared.network.domain

import com.app.development.cyber.girl.shared.network.data.BaseModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun setFcmTokenFlow(collector: FlowCollector<BaseModel?>, params: Map<String, String>){
    try {
        val rawResponse = UserRepository.appUrlApiClient.setFcmToken(params)
        // If setFcmToken returns null, response stays null and then fails the 200 check.
        val response = rawResponse?.execute()
        // A 201 or other non-200 code also takes the else branch; a 200 with an empty body emits
        // null.
        if (response?.code() == 200) {
            collector.emit(response.body())
        } else {
            throw Throwable(response?.message())
        }
    } catch (exception: Throwable) {
        // Any failure is swallowed; nothing is emitted.
    }
}
