/*
 * A notification item that Gson builds; any of its fields may be absent.
 */
package com.app.development.cyber.girl.ui.notification.model

import androidx.annotation.Keep

@Keep
data class Notification(val id: String? = null, val title: String? = null, val message: String? = null)
