/*
 * Defines the closed set of session intents used as ViewIntent values, mostly as Request/Response
 * pairs plus one error event. Because the class is sealed, a when over SessionEvent can be
 * exhaustive and must cover any subtype added here.
 */
package com.app.development.cyber.girl.ui.session.event

import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.base.ViewIntent
import com.app.development.cyber.girl.shared.model.UserStatistics
import com.app.development.cyber.girl.ui.session.model.SessionData
import com.app.development.cyber.girl.ui.user.model.CycleAdsEarnings
import com.velvera.invitefriends.shared.model.InstalledApps

sealed class SessionEvent : ViewIntent {

    /**
     * Focus time is carried as a nullable String of seconds, not a number, and this type does no
     * parsing or validation.
     */
    data class RequestSyncFocusTime(
        val focusTimeInSec: String?,
        val runningPackageName: String?,
    ) : SessionEvent()

    data class ResponseSyncFocusTime(
        val sessionData: SessionData?,
    ) : SessionEvent()

    data class RequestUserStatistics(
        val focusTimeInSec: String?,
    ) : SessionEvent()

    data class ResponseUserStatistics(
        val userState: UserStatistics,
    ) : SessionEvent()

    data class RequestEndSession(
        val focusTimeInSec: String?,
    ) : SessionEvent()

    data class ResponseEndSession(
        val sessionData: SessionData?,
    ) : SessionEvent()

    /**
     * Carries no data, so it is one shared data object rather than a class.
     */
    data object RequestRewardForAd : SessionEvent()

    data class ResponseRewardForAd(
        val reward: CycleAdsEarnings?,
    ) : SessionEvent()

    data class RequestNeedToStartApp(
        val packageName: String?,
        val openedApp: String?,
    ) : SessionEvent()

    data class ResponseNeedToStartApp(
        val installedApps: InstalledApps?,
    ) : SessionEvent()

    /**
     * Ties the error message to an AdvanceBaseViewModel LoadingType rather than to a particular
     * request type.
     */
    data class ErrorSessionInfo(
        val loadingType: AdvanceBaseViewModel.LoadingType,
        val errorMessage: String,
    ) : SessionEvent()

    /**
     * The flag defaults to false, and the matching response has a field with the same name and
     * default.
     */
    data class RequestOngoingSessionInfo(
        val wantToCreateSession: Boolean = false,
    ) : SessionEvent()

    data class ResponseOngoingSessionInfo(
        val sessionData: SessionData?,
        val wantToCreateSession: Boolean = false,
    ) : SessionEvent()

}
