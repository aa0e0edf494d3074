/*
 * Turns each hidden-login response into an event on the view model's state. Code 200 sends
 * OnHiddenLoginResponse, and any other code sends OnApiFailure with the server message.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.data.BaseModel
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.flow.FlowCollector

class HiddenLoginCollector(
    private val viewModel: UserViewModel
) : FlowCollector<ObjectBaseModel<BaseModel>> {
    override suspend fun emit(value: ObjectBaseModel<BaseModel>) {
        handleHiddenLoginResponse(value)
    }

    private fun handleHiddenLoginResponse(model: ObjectBaseModel<BaseModel>?) {
        // A non-200 response without a message sends no event at all; for example, code 401 with a
        // null message leaves the state untouched.
        if (model != null && model.code == 200) {
            viewModel._state.handleEvent(UserEvents.OnHiddenLoginResponse)
        } else if (model != null) {
            model.message?.let {
                viewModel._state.handleEvent( UserEvents.OnApiFailure( it ) )
            }
        }
    }
}
