/*
 * Events for the notification list: the request, a PagingData stream of notifications to show, or
 * a failure message.
 */
package com.app.development.cyber.girl.ui.notification.event

import androidx.paging.PagingData
import com.app.development.cyber.girl.shared.base.ViewIntent
import com.app.development.cyber.girl.ui.notification.model.Notification

sealed class NotificationEvent : ViewIntent {
    object RequestNotifications : NotificationEvent()
    data class OnNotificationResponse(val notificationList: PagingData<Notification>) : NotificationEvent()
    data class OnResponseFailure(val message: String) : NotificationEvent()
}
