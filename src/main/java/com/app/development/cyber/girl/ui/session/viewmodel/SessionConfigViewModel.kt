/*
 * Turns session requests into server calls and their answers into state. A request event marks its
 * loading type PROCESSING and launches call, which adds the stored user's id to the parameters,
 * runs the request on the IO dispatcher and sends back either the response event or
 * ErrorSessionInfo. The response event then stores its data and marks the type COMPLETED. The ad
 * reward takes its own flow and leaves the loading state alone.
 */
package com.app.development.cyber.girl.ui.session.viewmodel

import abcde.known.unknown.who.SettingsManager
import androidx.lifecycle.viewModelScope
import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.network.client.SessionApi
import com.app.development.cyber.girl.shared.network.client.createWebService
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.shared.network.domain.UserRepository
import com.app.development.cyber.girl.shared.network.domain.getCyclicAdsRewardFlow
import com.app.development.cyber.girl.ui.session.event.SessionEvent
import com.app.development.cyber.girl.ui.session.state.SessionUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/** The session screens' model: each request goes to the server and its answer comes back as the matching response event. */
class SessionConfigViewModel : AdvanceBaseViewModel<SessionEvent, SessionUiState>(SessionUiState()) {

    /**
     * A getter, so each use calls createWebService again with the server address.
     */
    private val api get() = createWebService(NativeSecrets.getServerUrl(), SessionApi::class.java)

    /** Hands every state to [render] on the main thread while the model lives. */
    fun renderState(render: (SessionUiState) -> Unit) {
        // Each call starts another collector, so calling twice renders every state twice;
        // collecting ends when the model is cleared.
        viewModelScope.launch { _state.collect { render(it) } }
    }

    /**
     * One request for one loading type: type labels a failure, request names the SessionApi
     * method, and onData turns a 200 answer's data into the event to send.
     */
    private fun <T> call(type: LoadingType, params: Map<String, Any?>, request: suspend SessionApi.(Map<String, Any?>) -> Response<ObjectBaseModel<T>>, onData: (T?) -> SessionEvent) {
        viewModelScope.launch {
            // The user id is added last, so it replaces any userId in params, and it goes as null
            // when no user is stored; for example, focusTimeInSec 90 gives a map with
            // focusTimeInSec=90 and the user's id.
            val body = params + ("userId" to SettingsManager.user?.id)
            val model = withContext(Dispatchers.IO) { UserRepository.safeApiCall { api.request(body) } }
            // Any code but 200 becomes ErrorSessionInfo under type, with an empty message when the
            // server sent none.
            _state.handleEvent(if (model.code == 200) onData(model.data) else SessionEvent.ErrorSessionInfo(type, model.message ?: ""))
        }
    }

    /**
     * Request branches return the PROCESSING state at once while their call runs on; response
     * branches store the result and mark COMPLETED.
     */
    override fun reduceState(currentState: SessionUiState, event: SessionEvent): SessionUiState = when (event) {
        is SessionEvent.RequestOngoingSessionInfo -> {
            call(LoadingType.GET_ONGOING_SESSION, mapOf("wantToCreateSession" to event.wantToCreateSession), SessionApi::getOngoingSession) {
                // The flag is passed through, so the answer keeps what was asked.
                SessionEvent.ResponseOngoingSessionInfo(it, event.wantToCreateSession)
            }
            currentState.copy(loadingState = LoadingType.GET_ONGOING_SESSION to LoadingState.PROCESSING)
        }
        is SessionEvent.ResponseOngoingSessionInfo -> {
            // A null session also stores null as the session id.
            SettingsManager.sessionId = event.sessionData?.sessionId
            currentState.copy(activeSession = event.sessionData, loadingState = LoadingType.GET_ONGOING_SESSION to LoadingState.COMPLETED)
        }
        is SessionEvent.RequestSyncFocusTime -> {
            call(LoadingType.SYNC_FOCUS_TIME, mapOf("focusTimeInSec" to event.focusTimeInSec, "runningPackageName" to event.runningPackageName),
                SessionApi::syncFocusTime) { SessionEvent.ResponseSyncFocusTime(it) }
            currentState.copy(loadingState = LoadingType.SYNC_FOCUS_TIME to LoadingState.PROCESSING)
        }
        is SessionEvent.ResponseSyncFocusTime ->
            currentState.copy(syncSession = event.sessionData, loadingState = LoadingType.SYNC_FOCUS_TIME to LoadingState.COMPLETED)
        is SessionEvent.RequestEndSession -> {
            call(LoadingType.SESSION_END, mapOf("focusTimeInSec" to event.focusTimeInSec), SessionApi::endSession) { SessionEvent.ResponseEndSession(it) }
            currentState.copy(loadingState = LoadingType.SESSION_END to LoadingState.PROCESSING)
        }
        is SessionEvent.ResponseEndSession ->
            currentState.copy(endSession = event.sessionData, loadingState = LoadingType.SESSION_END to LoadingState.COMPLETED)
        is SessionEvent.RequestUserStatistics -> {
            call(LoadingType.USER_STATE_DATA, mapOf("focusTimeInSec" to event.focusTimeInSec), SessionApi::getUserStatistics) {
                // A 200 answer with no data is still reported as an error, with an empty message.
                if (it == null) SessionEvent.ErrorSessionInfo(LoadingType.USER_STATE_DATA, "") else SessionEvent.ResponseUserStatistics(it)
            }
            currentState.copy(loadingState = LoadingType.USER_STATE_DATA to LoadingState.PROCESSING)
        }
        is SessionEvent.ResponseUserStatistics ->
            currentState.copy(userStatistics = event.userState, loadingState = LoadingType.USER_STATE_DATA to LoadingState.COMPLETED)
        is SessionEvent.RequestNeedToStartApp -> {
            call(LoadingType.NEED_TO_OPEN_APP, mapOf("packageName" to event.packageName, "openedApp" to event.openedApp),
                SessionApi::needToStartApp) { SessionEvent.ResponseNeedToStartApp(it) }
            currentState.copy(loadingState = LoadingType.NEED_TO_OPEN_APP to LoadingState.PROCESSING)
        }
        is SessionEvent.ResponseNeedToStartApp ->
            currentState.copy(installedApps = event.installedApps, loadingState = LoadingType.NEED_TO_OPEN_APP to LoadingState.COMPLETED)
        SessionEvent.RequestRewardForAd -> {
            // No code check here: each emitted model's data, null or not, becomes the reward, and
            // the loading state is left as it was.
            viewModelScope.launch(Dispatchers.IO) {
                getCyclicAdsRewardFlow(mutableMapOf("userId" to (SettingsManager.user?.id ?: ""))).collect {
                    _state.handleEvent(SessionEvent.ResponseRewardForAd(it.data))
                }
            }
            currentState
        }
        is SessionEvent.ResponseRewardForAd -> currentState.copy(cycleAdsEarning = event.reward)
        is SessionEvent.ErrorSessionInfo ->
            currentState.copy(errorMessage = event.errorMessage, loadingState = event.loadingType to LoadingState.ERROR)
    }
}
