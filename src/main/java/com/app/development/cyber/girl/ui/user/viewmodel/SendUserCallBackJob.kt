/*
 * Merges newly received user data into the current user, saves it through SettingsManager, and
 * then posts newUser through the view model. The callback is invoked only if postUserCallBack
 * calls its lambda.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import abcde.known.unknown.who.SettingsManager
import com.app.development.cyber.girl.shared.model.SessionInfo
import com.app.development.cyber.girl.shared.model.User

class SendUserCallBackJob(
    private val user: User,
    private val newUser: User,
    private val viewModel: UserViewModel,
    private val callback: ((SessionInfo) -> Unit)?
) {
    suspend operator fun invoke() {
        user.apply {
            name = newUser.name
            externalUserID = newUser.externalUserID
            externalAuthToken = newUser.externalAuthToken
            email = newUser.email
            loginType = newUser.loginType
            // An existing photo is kept, so a photo only fills an empty slot.
            if (photo == null && newUser.photo != null) {
                photo = newUser.photo
            }
        }
        // Saving comes first, so the merged user is kept even if posting fails.
        SettingsManager.saveUser(user)
        viewModel.postUserCallBack(newUser) { callback?.invoke(it) }
    }
}
