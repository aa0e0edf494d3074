/*
 * Runs the profile update request on the IO dispatcher and hands each response to
 * UserProfileUpdateCollector, which updates the view model's state.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.domain.UserRepository
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * catch comes before collect, so only errors raised by the request flow become OnApiFailure. An
 * exception thrown inside the collector is not caught here.
 */
suspend fun UserViewModel.updateUserProfileFlow(map: Map<String, Any>){
    UserRepository.updateUserProfile(
        map = map,
        networkDispatcher = Dispatchers.IO
    ).onStart {
    }.onCompletion {
    }.catch {
        // A throwable with a null message is sent with an empty one.
        _state.handleEvent(UserEvents.OnApiFailure(it.message.orEmpty()))
    }.collect(UserProfileUpdateCollector(this))
}
