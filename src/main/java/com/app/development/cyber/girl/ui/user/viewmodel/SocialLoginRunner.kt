/*
 * Starts the social-login request through UserRepository on Dispatchers.IO and hands each response
 * to a SocialLoginCollector built from the same view model and both users.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.shared.network.domain.UserRepository
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class SocialLoginRunner(
    private val params: Map<String, Any?>,
    private val viewModel: UserViewModel,
    private val user: User,
    private val savedUser: User,
) {
    /**
     * Suspends until the flow completes. An upstream exception ends it with OnApiFailure, using an
     * empty message when the error has none, while exceptions thrown by the collector are not
     * caught here.
     */
    suspend fun execute() {
        UserRepository.socialLogin(
            params,
            Dispatchers.IO
        )
        .onStart {
        }.onCompletion { }
        .catch { error ->
            viewModel._state.handleEvent( UserEvents.OnApiFailure( error.message.orEmpty() ) )
        }.collect(
            SocialLoginCollector(
                viewModel = viewModel,
                user = user,
                savedUser = savedUser
            )
        )
    }
}
