/*
 * Handles device-registration responses. On code 200 it stores the session's user, userConfig and
 * sessionId in SettingsManager and then announces the session. Code 499 becomes a security event,
 * and other codes become API failures. The afterReferral flag, fixed at construction, chooses
 * which session event is sent.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import abcde.known.unknown.who.SettingsManager
import com.app.development.cyber.girl.shared.model.SessionInfo
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.flow.FlowCollector

class RegisterDeviceCollector(
    private val afterReferral: Boolean,
    private val viewModel: UserViewModel,
) : FlowCollector<ObjectBaseModel<SessionInfo>?> {
    override suspend fun emit(value: ObjectBaseModel<SessionInfo>?) {
        handleRegisterResponse(value)
    }

    private fun handleRegisterResponse(model: ObjectBaseModel<SessionInfo>?) {
        if (model != null && model.code == 200) {
            // All three settings are written before the event is sent. If data is null, each is
            // set to null and the event still fires with null data.
            SettingsManager.user = model.data?.user
            SettingsManager.userConfig = model.data?.userConfig
            SettingsManager.sessionId = model.data?.sessionId

            if (afterReferral) {
                viewModel._state.handleEvent(
                    UserEvents.OnAppSessionAvailableAfterReferral(
                        model.data
                    ))
            } else {
                viewModel._state.handleEvent(
                    UserEvents.OnAppSessionAvailable(
                        model.data
                    ))
            }
        } else if (model != null && model.code == 499) {
            // 499 signals a failed security check
            viewModel._state.handleEvent(
                UserEvents.OnSecurityException(
                    model.message ?: "Something went wrong"
                ))
        } else if (model != null) {
            // Code 499 falls back to a default text when the message is null, but other codes with
            // no message send nothing.
            model.message?.let {
                viewModel._state.handleEvent( UserEvents.OnApiFailure( it ) )
            }
        }
    }
}
