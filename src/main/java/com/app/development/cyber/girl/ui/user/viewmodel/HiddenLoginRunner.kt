/*
 * Runs the hidden-login request through UserRepository on Dispatchers.IO and passes each response
 * to a HiddenLoginCollector, which sorts it by code; exceptions from the request become
 * OnApiFailure.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.domain.UserRepository
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class HiddenLoginRunner(
    private val params: Map<String, Any?>,
    private val viewModel: UserViewModel
) {
    /**
     * Suspends until the flow finishes. catch handles only upstream exceptions, so one thrown
     * inside the collector reaches the caller instead.
     */
    suspend fun execute() {
        UserRepository.hiddenLogin(
            params,
            Dispatchers.IO
        )
        .onStart {
        }.onCompletion { }
        .catch { error ->
            // An error without a message is sent with an empty one.
            viewModel._state.handleEvent( UserEvents.OnApiFailure( error.message.orEmpty() ) )
        }.collect(HiddenLoginCollector(viewModel))
    }
}
