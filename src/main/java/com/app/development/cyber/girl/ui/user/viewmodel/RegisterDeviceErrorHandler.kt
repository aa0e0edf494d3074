package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.ui.user.event.UserEvents

internal class RegisterDeviceErrorHandler(private val viewModel: UserViewModel) {
    /**
     * Errors without a message raise no event. Others become OnApiFailure.
     */
    fun suspend(error: Throwable) {
        error.message?.let {
            viewModel._state.handleEvent(UserEvents.OnApiFailure(it))
        }
    }
}
