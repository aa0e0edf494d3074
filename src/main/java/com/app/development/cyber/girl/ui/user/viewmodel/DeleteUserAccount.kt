/*
 * Runs the delete-account request on Dispatchers.IO and wraps it in the view model's start and
 * completion hooks. Thrown errors become failure events. Each response is passed to
 * DeleteUserAccountCollector.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.domain.UserRepository
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * A thrown error with a null message sends its failure event with an empty message.
 */
suspend fun UserViewModel.runDeleteUserAccount(map: Map<String, Any>) {
    UserRepository.deleteUser(
        reqBody = map,
        context = Dispatchers.IO
    ).onStart {
        onStartDeleteUserAccount()
    }.onCompletion {
        // onCompletion sits before catch, so this hook also runs when the request fails or is
        // cancelled.
        onCompletionDeleteUserAccount()
    }.catch { failure ->
        _state.handleEvent(
            UserEvents.OnDeleteUserAccountFailure(error = failure.message.orEmpty())
        )
    }.collect(
        collector = DeleteUserAccountCollector(this)
    )
}
