/*
 * Turns each response from the photo upload flow into a view model event: a response with code 200
 * or 201 sends its user data as OnUploadUserProfilePhotoResponse, and any other response sends its
 * message as OnApiFailure.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.flow.FlowCollector

class ProfilePhotoUploadCollector(private val viewModel: UserViewModel): FlowCollector<ObjectBaseModel<User>> {
    override suspend fun emit(value: ObjectBaseModel<User>) {
        handlePhotoUpload(value)
    }

    private suspend fun handlePhotoUpload(it: ObjectBaseModel<User>?) {
        if (it != null && (it.code == 200 || it.code == 201)) {
            viewModel._state.handleEvent(UserEvents.OnUploadUserProfilePhotoResponse(it.data))
        } else {
            // A failed response with a null message sends no event.
            it?.message?.let {
                viewModel._state.handleEvent(UserEvents.OnApiFailure(it))
            }
        }
    }
}
