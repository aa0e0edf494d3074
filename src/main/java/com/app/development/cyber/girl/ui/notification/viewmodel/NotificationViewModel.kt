/*
 * Runs the notification screen's flow. A RequestNotifications event marks the state as loading and
 * starts a paged fetch. Pages come back through NotificationResponseCollector as
 * OnNotificationResponse events, and errors come back as OnResponseFailure events. reduceState
 * turns each event into a copied NotificationState tagged GET_NOTIFICATION_STATE, so the screen
 * reads the list, progress and error from one state flow.
 */
package com.app.development.cyber.girl.ui.notification.viewmodel

import abcde.known.unknown.who.SettingsManager

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingType
import com.app.development.cyber.girl.shared.base.StateReducerFlow
import com.app.development.cyber.girl.shared.network.paging.CommonPagingSource
import com.app.development.cyber.girl.ui.notification.event.NotificationEvent
import com.app.development.cyber.girl.ui.notification.state.NotificationState

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class NotificationViewModel :
    AdvanceBaseViewModel<NotificationEvent, NotificationState>(NotificationState.getDefaultValue()) {
    fun fetchNotifications() {
        val params = HashMap<String, Any>()
        // userId is added only when SettingsManager returns a user whose id is non-null; otherwise
        // the paging source gets an empty map.
        if (SettingsManager.getUser()?.id != null) {
            params["userId"] = SettingsManager.getUser()?.id.toString()
        }
        // Each call launches a new collection in viewModelScope, which ends when the view model is
        // cleared; calling again starts a separate pager.
        viewModelScope.launch {
            // Pages hold 20 items, and the first load also asks for 20. The next page is requested
            // once the list is within 5 items of its loaded end.
            Pager(
                config = PagingConfig(
                    pageSize = 20,
                    prefetchDistance = 5,
                    enablePlaceholders = false,
                    initialLoadSize = 20,

                    ),
                pagingSourceFactory = {
                    createPagingSource(params = params)
                }
            ).flow
                .cachedIn(viewModelScope)
                .catch {
                    // A failure with a null message is sent with an empty one.
                    _state.handleEvent(
                        NotificationEvent.OnResponseFailure(
                            it.message.orEmpty()
                        )
                    )
                }
                .collect(NotificationResponseCollector(this@NotificationViewModel))
        }
    }

    /**
     * Builds a fresh source each time the pager's factory asks, using the endpoint name and the
     * params map captured by fetchNotifications.
     */
    private fun createPagingSource(params: HashMap<String, Any>) = CommonPagingSource(
        "getUserNotificationsEstablished",
        params

    )

    fun getStateFlow(): StateReducerFlow<NotificationState, NotificationEvent> {
        return this._state
    }

    override fun reduceState(
        currentState: NotificationState,
        event: NotificationEvent
    ): NotificationState {
        // Each branch copies currentState, so fields it doesn't set keep their old values: a
        // failure keeps the last list, and a later response keeps the old error message.
        return when (event) {
            is NotificationEvent.RequestNotifications -> {
                // Starts the fetch while reducing; its results arrive later as separate events.
                fetchNotifications()
                currentState.copy(loadingState = Pair(LoadingType.GET_NOTIFICATION_STATE, LoadingState.PROCESSING))
            }

            is NotificationEvent.OnNotificationResponse -> {
                currentState.copy(
                    loadingState = Pair(LoadingType.GET_NOTIFICATION_STATE, LoadingState.COMPLETED),
                    notificationList = event.notificationList
                )
            }

            is NotificationEvent.OnResponseFailure -> {
                currentState.copy(
                    loadingState = Pair(LoadingType.GET_NOTIFICATION_STATE, LoadingState.ERROR),
                    errorMessage = event.message
                )
            }

        }


    }


}
