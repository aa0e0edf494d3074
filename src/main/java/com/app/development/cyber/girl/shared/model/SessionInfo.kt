/*
 * Groups a user, their configuration and a session id, all optional.
 */
package com.app.development.cyber.girl.shared.model

import androidx.annotation.Keep

@Keep
data class SessionInfo(
    var user: User? = null,
    var userConfig: UserConfig? = null,
    var sessionId: String? = null,
)
