/*
 * Handles the get-user response. On code 200 with non-null data, it stores the user through
 * SettingsManager and then runs the optional onSuccess callback. Any other response that carries a
 * message becomes an OnApiFailure event.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import abcde.known.unknown.who.SettingsManager
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.flow.FlowCollector

class GetUserCollector(
    private val onSuccess: (() -> Unit)?,
    private val viewModel: UserViewModel
) : FlowCollector<ObjectBaseModel<User>?> {

    /**
     * This method basically handling the get user api response
     * */
    private suspend fun handleResponse(objBaseModel: ObjectBaseModel<User>?) {
        if (objBaseModel?.code == 200) {
            // A 200 response whose data is null saves nothing, skips onSuccess and sends no event.
            objBaseModel.data?.let { user ->
                SettingsManager.saveUser(user)
                // onSuccess is called only after saveUser returns, and not at all when it is null.
                onSuccess?.invoke()
            }
        } else if (objBaseModel?.message != null) {
            viewModel._state.handleEvent(
                UserEvents.OnApiFailure(
                    error = objBaseModel.message!!
                )
            )
        }
    }

    override suspend fun emit(value: ObjectBaseModel<User>?) {
        handleResponse(value)
    }

}
