/*
 * Turns a session-info response into a result for either a direct callback or the view model's
 * state. When a callback is given it takes the result and no state event is raised; otherwise an
 * OnPopulateUserDataResponse event carries the user. A 200 code passes the data on, while any
 * other code or a null response first reports a message, if present, through onError and then
 * passes null.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.model.SessionInfo
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.flow.FlowCollector

class DeviceUserInfoCollector(
    private val callback: ((SessionInfo?) -> Unit)?,
    private val viewModel: UserViewModel
) : FlowCollector<ObjectBaseModel<SessionInfo>?> {
    override suspend fun emit(value: ObjectBaseModel<SessionInfo>?) {
        handleResponse(value)
    }
    private fun handleResponse(response: ObjectBaseModel<SessionInfo>?) {
        // A null response fails this check and takes the failure branch without calling onError,
        // because there is no message.
        if (response?.code == 200) {
            // The callback returns non-null Unit, so the elvis branch runs only when callback is
            // null.
            callback?.invoke(response.data)
                ?: viewModel._state.handleEvent(UserEvents.OnPopulateUserDataResponse(response.data?.user))
        } else {
            response?.message?.let { viewModel.onError(it) }
            callback?.invoke(null)
                ?: viewModel._state.handleEvent(UserEvents.OnPopulateUserDataResponse(null))
        }
    }
}
