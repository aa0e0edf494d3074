/*
 * Handles social-login responses. On code 200 it asks the view model to save a session from the
 * returned user and the given user, then sends OnGoogleLoginSuccess from the callback. Other codes
 * become OnApiFailure when a message is present.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.model.SessionInfo
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.flow.FlowCollector

class SocialLoginCollector(
    private val viewModel: UserViewModel,
    private val user: User,
    private val savedUser: User,
) : FlowCollector<ObjectBaseModel<User>> {
    override suspend fun emit(value: ObjectBaseModel<User>) {
        handleSocialLoginResponse(value)
    }

    private fun handleSocialLoginResponse(model: ObjectBaseModel<User>?) {
        when {
            model != null && model.code == 200 -> {
                // The success event waits for saveUserSession's callback instead of firing here,
                // so nothing is sent unless that callback runs.
                viewModel.saveUserSession( model.data, user ) {
                    handleSessionSuccess( savedUser , it )
                }
            }

            model != null -> {
                model.message?.let {
                    viewModel._state.handleEvent(UserEvents.OnApiFailure( it ) )
                }
            }
        }
    }

    private fun handleSessionSuccess(savedUser: User, it: SessionInfo) {
        // The event carries savedUser from the constructor, not the response data or the session.
        viewModel._state.handleEvent(
            UserEvents.OnGoogleLoginSuccess(
                savedUser
            )
        )
    }
}
