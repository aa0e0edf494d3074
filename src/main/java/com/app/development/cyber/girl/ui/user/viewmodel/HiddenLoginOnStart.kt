package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.data.BaseModel
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits nothing, so collectors get no value when the flow starts.
 */
suspend fun FlowCollector<ObjectBaseModel<BaseModel>?>.hiddenLoginOnStart() {
    // Nothing is done when the hidden login flow starts
}
