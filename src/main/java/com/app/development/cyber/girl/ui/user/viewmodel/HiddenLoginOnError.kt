/*
 * Declares an extension on collectors of ObjectBaseModel<BaseModel>? values that receives a thrown
 * error and has an empty body.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.data.BaseModel
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ObjectBaseModel<BaseModel>?>.hiddenLoginOnError(error: Throwable) {
    // The error is ignored
}
