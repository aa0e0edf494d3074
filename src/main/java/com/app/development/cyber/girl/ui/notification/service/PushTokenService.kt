package com.app.development.cyber.girl.ui.notification.service

import abcde.known.unknown.who.SettingsManager
import com.app.development.cyber.girl.ui.user.viewmodel.SetFcmTokenJob
import com.google.firebase.messaging.FirebaseMessagingService
import kotlinx.coroutines.runBlocking

/** Firebase Cloud Messaging's service: each new push token goes to the server for the signed-in user. */
class PushTokenService : FirebaseMessagingService() {

    /** Called on the service's own worker thread, which waits for the upload; a failed upload is only logged. */
    override fun onNewToken(token: String) {
        runBlocking {
            runCatching { SetFcmTokenJob(mapOf("userId" to (SettingsManager.user?.id ?: ""), "token" to token))() }.onFailure { it.printStackTrace() }
        }
    }
}
