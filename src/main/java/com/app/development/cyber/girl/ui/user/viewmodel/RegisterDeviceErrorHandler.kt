package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.ui.user.event.UserEvents

internal class RegisterDeviceErrorHandler(private val viewModel: UserViewModel) {
    /**
     * Errors become OnApiFailure, with an empty message when they carry none.
     */
    fun onError(error: Throwable) {
        viewModel._state.handleEvent(UserEvents.OnApiFailure(error.message.orEmpty()))
    }
}
