/*
 * Failure path that gives an optional callback a null session, and does nothing when no callback
 * is set.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.model.SessionInfo

class DeviceUserInfoErrorHandler (
    private val callback: ((SessionInfo?) -> Unit)?
) {
    suspend operator fun invoke() {
        callback?.invoke(null)
    }
}
