package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.domain.UserRepository
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch

suspend fun UserViewModel.runGetUserConfig(
    map: HashMap<String, Any>,
    onSuccess: () -> Unit
) {
    // Thrown errors become OnApiFailure only when they carry a message. Otherwise catch absorbs
    // them and onSuccess never runs.
    UserRepository.getUserConfig(
        reqBody = map,
        context = Dispatchers.IO
    ).catch { failure ->
        failure.message?.let { message ->
            _state.handleEvent(
                UserEvents.OnApiFailure(
                    error = message
                )
            )
        }
    }.collect(
        collector = GetUserConfigCollector(
            onSuccess = onSuccess,
            viewModel = this
        )
    )
}
