/*
 * Fetches the user config on Dispatchers.IO and hands each response to GetUserConfigCollector,
 * which stores the config and calls onSuccess.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.domain.UserRepository
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch

/**
 * catch only sees errors raised upstream by the request flow. An exception thrown inside the
 * collector or onSuccess bypasses it and reaches the caller.
 */
suspend fun UserViewModel.runGetUserConfig(
    map: HashMap<String, Any>,
    onSuccess: () -> Unit
) {
    // Thrown errors become OnApiFailure, with an empty message when they carry none, and
    // onSuccess never runs.
    UserRepository.getUserConfig(
        reqBody = map,
        context = Dispatchers.IO
    ).catch { failure ->
        _state.handleEvent(
            UserEvents.OnApiFailure(
                error = failure.message.orEmpty()
            )
        )
    }.collect(
        collector = GetUserConfigCollector(
            onSuccess = onSuccess,
            viewModel = this
        )
    )
}
