/*
 * Collects the device-token upload result and only logs it on a 200 code. Other codes and a null
 * response are ignored without a trace.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import abcde.known.unknown.who.TimeFormatter
import com.app.development.cyber.girl.shared.network.data.BaseModel
import kotlinx.coroutines.flow.FlowCollector

object FcmTokenCollector: FlowCollector<BaseModel?> {
    override suspend fun emit(value: BaseModel?) {
        handleResponse(value)
    }
    private fun handleResponse(response: BaseModel?) {
        if (response?.code == 200) {
            TimeFormatter.log(
                "Was success",
                response.message ?: "Something went wrong!"
            )
        }
    }
}
