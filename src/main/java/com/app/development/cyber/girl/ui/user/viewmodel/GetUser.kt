package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.domain.UserRepository
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch

suspend fun UserViewModel.runGetUser(
    map: HashMap<String, Any>,
    onSuccess: (() -> Unit)
) {
    // Failures here surface as the generic OnApiFailure, with an empty message when the thrown
    // error has none, and onSuccess never runs.
    UserRepository.getUser(
        reqBody = map,
        context = Dispatchers.IO
    ).catch { failure ->
        _state.handleEvent(
            UserEvents.OnApiFailure(
                error = failure.message.orEmpty()
            )
        )
    }.collect(
        collector = GetUserCollector(
            onSuccess = onSuccess,
            viewModel = this
        )
    )
}
