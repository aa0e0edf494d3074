/*
 * Holds the notification screen's state: a loading type and state pair, an optional error message
 * and an optional paged list of notifications. The companion keeps one default that starts at
 * EMPTY_STATE with PROCESSING and no error or list.
 */
package com.app.development.cyber.girl.ui.notification.state

import androidx.paging.PagingData

import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingType
import com.app.development.cyber.girl.shared.base.ViewState
import com.app.development.cyber.girl.ui.notification.model.Notification

import kotlin.Pair

data class NotificationState(
    val loadingState: Pair<LoadingType, LoadingState> = Pair(
        LoadingType.EMPTY_STATE,
        LoadingState.PROCESSING
    ),
    val errorMessage: String?,
    val notificationList: PagingData<Notification>?
) : ViewState {
    companion object {
        /**
         * Built once, so every getDefaultValue call returns this same instance; reducers derive
         * new states with copy instead of changing it.
         */
        private val defaultValue = NotificationState(
            loadingState = Pair(
                LoadingType.EMPTY_STATE,
                LoadingState.PROCESSING
            ),
            errorMessage = null,
            notificationList = null,
        )

        fun getDefaultValue(): NotificationState {
            return defaultValue
        }
    }
}
