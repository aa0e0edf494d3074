/*
 * Uploads a device token map and hands every response to FcmTokenCollector. Any exception
 * propagates out of invoke.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.domain.UserRepository

class SetFcmTokenJob(private val map: Map<String, String>) {
    suspend operator fun invoke() {
        val flow = UserRepository.setFcmToken(map)
        flow.collect(FcmTokenCollector)
    }
}
