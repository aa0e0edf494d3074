/*
 * Uploads a profile photo by sending the JSON object as a string on the IO dispatcher.
 * ProfilePhotoUploadCollector turns each response into an event, and an error in the request flow
 * becomes OnApiFailure.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.domain.UserRepository
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.json.JSONObject

suspend fun UserViewModel.uploadUserProfilePhotoFlow(json: JSONObject){
    UserRepository.uploadUserProfilePhoto(
        json = json.toString(),
        networkDispatcher = Dispatchers.IO
    ).onStart {
    }.onCompletion {
    }.catch {
        // A null message is sent as an empty one.
        _state.handleEvent(UserEvents.OnApiFailure(it.message.orEmpty()))
    }.collect(ProfilePhotoUploadCollector(this))
}
