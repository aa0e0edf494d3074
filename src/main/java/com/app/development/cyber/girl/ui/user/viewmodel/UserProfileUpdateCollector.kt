/*
 * Turns each profile update response into a view model event: code 200 sends the returned user as
 * OnUpdateUserProfileResponse, and any other code sends the message as OnApiFailure.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.flow.FlowCollector

class UserProfileUpdateCollector(private val viewModel: UserViewModel): FlowCollector<ObjectBaseModel<User>> {
    override suspend fun emit(value: ObjectBaseModel<User>) {
        handleProfileUpdate(value)
    }

    private suspend fun handleProfileUpdate(model: ObjectBaseModel<User>?) {
        // Only 200 counts as success here, so 201 takes the failure branch. A matching code also
        // proves model is not null, so model.data can be read directly.
        if (model?.code == 200) {
            viewModel._state.handleEvent(UserEvents.OnUpdateUserProfileResponse(model.data))
        } else {
            model?.message?.let {
                viewModel._state.handleEvent(UserEvents.OnApiFailure(it))
            }
        }
    }
}
