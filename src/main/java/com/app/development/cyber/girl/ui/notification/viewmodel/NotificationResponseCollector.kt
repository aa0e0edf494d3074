/*
 * Receives each PagingData emitted by the notification pager and passes it, cast to Notification
 * items, into the view model's state reducer as an OnNotificationResponse event.
 */
package com.app.development.cyber.girl.ui.notification.viewmodel

import androidx.paging.PagingData

import com.app.development.cyber.girl.ui.notification.event.NotificationEvent
import com.app.development.cyber.girl.ui.notification.model.Notification

import kotlinx.coroutines.flow.FlowCollector

class NotificationResponseCollector(private val model: NotificationViewModel) :
    FlowCollector<PagingData<Any>> {
    override suspend fun emit(value: PagingData<Any>) {
        handleNotifications(value)
    }

    private suspend fun handleNotifications(data: PagingData<Any>) {
        model.getStateFlow()
            .handleEvent(NotificationEvent.OnNotificationResponse(data as PagingData<Notification>))
    }
}
