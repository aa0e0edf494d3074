/*
 * Maps the feedback upload result to user events on the view model state. A 200 code raises
 * FeedbackResponse; any other code raises OnApiFailure with the server message. A null response or
 * a failure with no message raises nothing.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.data.BaseModel
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.flow.FlowCollector

class FeedbackCollector(private val viewModel: UserViewModel) : FlowCollector<ObjectBaseModel<BaseModel>?> {
    override suspend fun emit(value: ObjectBaseModel<BaseModel>?) {
        handleResponse(value)
    }
    private suspend fun handleResponse(response: ObjectBaseModel<BaseModel>?) {
        if (response?.code == 200) {
            viewModel._state.handleEvent(UserEvents.FeedbackResponse)
        } else {
            response?.message?.let { viewModel._state.handleEvent(UserEvents.OnApiFailure(it)) }
        }
    }
}
