/*
 * Drives the user flow. reduceState answers each request event with a PROCESSING status under that
 * request's tag and launches its work; results come back as On events that store them and mark the
 * tag COMPLETED. The config check can go straight on to device registration. Failures keep the
 * latest request's tag and turn it to ERROR or SECURITY_ERROR. Parameter maps are built from the
 * user and session that SettingsManager holds.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import abcde.known.unknown.who.DeviceFeatures
import abcde.known.unknown.who.SettingsManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.model.SessionInfo
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.shared.network.domain.emitDailyRewardVideo
import com.app.development.cyber.girl.shared.network.domain.emitVersionCheck
import com.app.development.cyber.girl.shared.network.domain.getCyclicAdsRewardFlow
import com.app.development.cyber.girl.ui.user.event.UserEvents
import com.app.development.cyber.girl.ui.user.state.LoadingStatus
import com.app.development.cyber.girl.ui.user.state.UserState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.json.JSONObject

class UserViewModel : AdvanceBaseViewModel<UserEvents, UserState>(UserState()) {

    /**
     * One status serves every request, so its tag names whichever request was started or answered
     * last; OnSecurityException and OnApiFailure reuse that tag, so a getUser failure shows as
     * getUser with ERROR.
     */
    override fun reduceState(currentState: UserState, event: UserEvents): UserState = when (event) {
        is UserEvents.RequestAppConfig -> {
            requestAppConfig(event.afterReferral)
            // checkVersionEstablished stays PROCESSING until OnVersionChecked or a failure; after
            // a referral, RegisterDevice replaces it with registerDevice.
            currentState.copy(loadingState = LoadingStatus("checkVersionEstablished", LoadingState.PROCESSING))
        }
        is UserEvents.OnVersionChecked ->
            currentState.copy(loadingState = LoadingStatus("checkVersionEstablished", LoadingState.COMPLETED))
        is UserEvents.RegisterDevice -> {
            // RegisterDeviceJob receives the app and locale parameters, this model and the
            // referral flag, and runs through its invoke operator.
            viewModelScope.launch { RegisterDeviceJob(registerParams(), this@UserViewModel, event.afterReferral)() }
            currentState.copy(loadingState = LoadingStatus("registerDevice", LoadingState.PROCESSING))
        }
        is UserEvents.OnAppSessionAvailable -> {
            viewModelScope.launch { HiddenLoginRunner(hiddenLoginParams(), this@UserViewModel).execute() }
            // The session's user is shown at once, before the hidden login answers.
            currentState.copy(userInfo = event.sessionInfo?.user, loadingState = LoadingStatus("loginEstablished", LoadingState.PROCESSING))
        }
        is UserEvents.OnAppSessionAvailableAfterReferral ->
            currentState.copy(userInfo = event.sessionInfo?.user, loadingState = LoadingStatus("APP_CONFIG_AFTER_REFERRAL_REFRESH", LoadingState.COMPLETED))
        is UserEvents.OnHiddenLoginResponse ->
            currentState.copy(loadingState = LoadingStatus("loginEstablished", LoadingState.COMPLETED))
        is UserEvents.OnSecurityException ->
            currentState.copy(errorMessage = event.message, loadingState = LoadingStatus(currentState.loadingState.tag, LoadingState.SECURITY_ERROR))
        is UserEvents.OnApiFailure ->
            currentState.copy(errorMessage = event.error, loadingState = LoadingStatus(currentState.loadingState.tag, LoadingState.ERROR))
        is UserEvents.GetUser -> {
            // runGetUser gets the id map and a callback that sends OnLoaded with this tag.
            viewModelScope.launch { runGetUser(userIdParams()) { _state.handleEvent(UserEvents.OnLoaded("getUser")) } }
            currentState.copy(loadingState = LoadingStatus("getUser", LoadingState.PROCESSING))
        }
        is UserEvents.GetUserConfig -> {
            // Same shape as getUser, under its own getUserConfig tag.
            viewModelScope.launch { runGetUserConfig(userIdParams()) { _state.handleEvent(UserEvents.OnLoaded("getUserConfig")) } }
            currentState.copy(loadingState = LoadingStatus("getUserConfig", LoadingState.PROCESSING))
        }
        is UserEvents.OnLoaded ->
            currentState.copy(userInfo = SettingsManager.user, loadingState = LoadingStatus(event.tag, LoadingState.COMPLETED))
        is UserEvents.PopulateUserData -> {
            viewModelScope.launch {
                // The answer comes back under populateUser's tag; a null user keeps the user
                // already shown.
                updateRegisteredDeviceUserInfoFlow(userParams(event.user)) { _state.handleEvent(UserEvents.OnPopulateUserDataResponse(it?.user)) }
            }
            currentState.copy(loadingState = LoadingStatus("populateUser", LoadingState.PROCESSING))
        }
        is UserEvents.OnPopulateUserDataResponse ->
            currentState.copy(userInfo = event.user ?: currentState.userInfo, loadingState = LoadingStatus("populateUser", LoadingState.COMPLETED))
        is UserEvents.UpdateUserProfile -> {
            // Only OnUpdateUserProfileResponse or OnUploadUserProfilePhotoResponse mark this tag
            // COMPLETED.
            viewModelScope.launch { updateUserProfileFlow(userParams(event.user)) }
            currentState.copy(loadingState = LoadingStatus("changeUserFieldEstablished", LoadingState.PROCESSING))
        }
        is UserEvents.UploadUserProfilePhoto -> {
            // The photo goes in a JSONObject built from the id map, holding userId and photo, not
            // in a plain map.
            viewModelScope.launch { uploadUserProfilePhotoFlow(JSONObject(userIdParams()).put("photo", event.photo)) }
            currentState.copy(loadingState = LoadingStatus("changeUserFieldEstablished", LoadingState.PROCESSING))
        }
        is UserEvents.OnUpdateUserProfileResponse ->
            currentState.copy(userInfo = event.user, loadingState = LoadingStatus("changeUserFieldEstablished", LoadingState.COMPLETED))
        is UserEvents.OnUploadUserProfilePhotoResponse ->
            currentState.copy(userInfo = event.user, loadingState = LoadingStatus("changeUserFieldEstablished", LoadingState.COMPLETED))
        is UserEvents.SocialLogin -> {
            // The present profile fields plus the external id, token and login type, any of which
            // may be null.
            val params = userParams(event.user) + mapOf("externalUserID" to event.user.externalUserID,
                "externalAuthToken" to event.user.externalAuthToken, "loginType" to event.user.loginType)
            // The stored user is passed when there is one, else the login user itself.
            viewModelScope.launch { SocialLoginRunner(params, this@UserViewModel, event.user, SettingsManager.user ?: event.user).execute() }
            currentState.copy(loadingState = LoadingStatus("socialLogin", LoadingState.PROCESSING))
        }
        is UserEvents.OnGoogleLoginSuccess ->
            currentState.copy(userInfo = SettingsManager.user, loadingState = LoadingStatus("socialLogin", LoadingState.COMPLETED))
        is UserEvents.SendFeedback -> {
            // userIdParams returns a fresh HashMap, so the three feedback fields can be put into
            // it.
            val map = userIdParams().apply { put("fromName", event.fromName); put("subject", event.subject); put("message", event.message) }
            viewModelScope.launch { SendFeedbackJob(map, this@UserViewModel)() }
            currentState.copy(loadingState = LoadingStatus("sendMessageEstablished", LoadingState.PROCESSING))
        }
        is UserEvents.FeedbackResponse ->
            currentState.copy(loadingState = LoadingStatus("sendMessageEstablished", LoadingState.COMPLETED))
        is UserEvents.DeleteUser -> {
            // Only OnDeleteUserAccount or OnDeleteUserAccountFailure close deleteUserEstablished.
            viewModelScope.launch { runDeleteUserAccount(userIdParams()) }
            currentState.copy(loadingState = LoadingStatus("deleteUserEstablished", LoadingState.PROCESSING))
        }
        is UserEvents.OnDeleteUserAccount ->
            currentState.copy(deleteUser = event.deleteMessage, loadingState = LoadingStatus("deleteUserEstablished", LoadingState.COMPLETED))
        is UserEvents.OnDeleteUserAccountFailure ->
            currentState.copy(errorMessage = event.error, loadingState = LoadingStatus("deleteUserEstablished", LoadingState.ERROR))
        is UserEvents.SetFcmToken -> {
            // Runs on IO and returns the state unchanged; with no stored user the id is sent as an
            // empty string.
            viewModelScope.launch(Dispatchers.IO) { SetFcmTokenJob(mapOf("userId" to (SettingsManager.user?.id ?: ""), "token" to event.token))() }
            currentState
        }
        is UserEvents.WatchDailyRewardVideo -> {
            // The flow runs emitDailyRewardVideo when collected, so collectReward handles its
            // models like any other flow.
            collectReward(flow { emitDailyRewardVideo(userIdParams()) }) { UserEvents.OnDailyRewardVideo(it) }
            currentState.copy(loadingState = LoadingStatus("dailyRewardVideo", LoadingState.PROCESSING))
        }
        is UserEvents.OnDailyRewardVideo ->
            currentState.copy(earnCoins = event.earnCoins, loadingState = LoadingStatus("dailyRewardVideo", LoadingState.COMPLETED))
        is UserEvents.GetCyclicAdsReward -> {
            // Uses the same collectReward path as the daily video, under the cyclicAdsReward tag.
            collectReward(getCyclicAdsRewardFlow(userIdParams())) { UserEvents.OnCyclicAdsReward(it) }
            currentState.copy(loadingState = LoadingStatus("cyclicAdsReward", LoadingState.PROCESSING))
        }
        is UserEvents.OnCyclicAdsReward ->
            currentState.copy(cycleAdsEarnings = event.earnings, loadingState = LoadingStatus("cyclicAdsReward", LoadingState.COMPLETED))
    }

    /** A reward call's answer: its data on success, else the server's message as a failure. */
    private fun <T> collectReward(rewardFlow: kotlinx.coroutines.flow.Flow<ObjectBaseModel<T>>, onReward: (T?) -> UserEvents) =
        viewModelScope.launch {
            // flowOn moves the request upstream onto IO, while the collector, and so handleEvent,
            // stays in viewModelScope; a 200 with null data still calls onReward with null.
            rewardFlow.flowOn(Dispatchers.IO).collect { model ->
                _state.handleEvent(if (model.code == 200) onReward(model.data) else UserEvents.OnApiFailure(model.message ?: ""))
            }
        }

    /**
     * Sends OnApiFailure, so the current tag turns to ERROR with this message.
     */
    fun onError(message: String) = _state.handleEvent(UserEvents.OnApiFailure(message))

    /** True asks the home tab to open the in-app session screen; it sets it back once it has. */
    val navigateToSession = MutableLiveData(false)
    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun updateNavigateToSession(value: Boolean) { navigateToSession.value = value }

    /** The delete request's progress is carried by the deleteUserEstablished tag set in reduceState. */
    fun onStartDeleteUserAccount() {}
    fun onCompletionDeleteUserAccount() {}

    /** Merges the server's copy of a social-login user into the stored user, then reports the session. */
    fun saveUserSession(data: User?, user: User, onSaved: (SessionInfo) -> Unit) {
        // Argument order: the stored user (or user), then the server's copy (or user); with
        // neither stored nor server copy, user is passed twice.
        viewModelScope.launch { SendUserCallBackJob(SettingsManager.user ?: user, data ?: user, this@UserViewModel, onSaved)() }
    }

    /**
     * Builds the session from SettingsManager's user, config and session id, using the given user
     * only when none is stored.
     */
    fun postUserCallBack(user: User, onDone: (SessionInfo) -> Unit) =
        onDone(SessionInfo(SettingsManager.user ?: user, SettingsManager.userConfig, SettingsManager.sessionId))

    /**
     * A HashMap so callers can add keys; with no stored user the id is an empty string.
     */
    private fun userIdParams() = hashMapOf<String, Any>("userId" to (SettingsManager.user?.id ?: ""))

    private fun userParams(user: User?) = userIdParams().apply {
        // Only non-null fields are added: a user with name "A" and a null email gives userId and
        // name=A.
        mapOf("name" to user?.name, "email" to user?.email, "country" to user?.country, "language" to user?.language, "photo" to user?.photo)
            .forEach { (k, v) -> if (v != null) put(k, v) }
    }

    /** What every device-level request says about the installed app. */
    private fun appParams() = mapOf<String, Any>(
        "packageName" to "com.app.cyber.girl.adventure",
        "versionName" to "1.3",
        "deviceId" to DeviceFeatures.getDeviceId()
    )

    /**
     * Adds the device's default locale language, for example "en".
     */
    private fun registerParams() = appParams() + ("language" to java.util.Locale.getDefault().language)

    /**
     * Values are null when no user or session is stored.
     */
    private fun hiddenLoginParams() = mapOf<String, Any?>(
        "userId" to SettingsManager.user?.id,
        "deviceId" to DeviceFeatures.getDeviceId(),
        "sessionId" to SettingsManager.sessionId
    )

    /**
     * Version check: the config is stored, then the landing screen decides on the update dialog;
     * after a referral pairing the device is registered again right away.
     */
    private fun requestAppConfig(afterReferral: Boolean) = viewModelScope.launch {
        // The request runs on IO, and each emitted model is handled here by its code.
        flow { emitVersionCheck(appParams()) }.flowOn(Dispatchers.IO).collect { model ->
            when (model.code) {
                200 -> {
                    // The config is stored before any event goes out, so whoever handles the next
                    // event can read it.
                    SettingsManager.saveAppConfig(model.data)
                    // After a referral this skips OnVersionChecked and goes straight on to
                    // RegisterDevice(true).
                    _state.handleEvent(if (afterReferral) UserEvents.RegisterDevice(true) else UserEvents.OnVersionChecked)
                }
                // Code 499 is kept apart from other failures and marks SECURITY_ERROR.
                499 -> _state.handleEvent(UserEvents.OnSecurityException(model.message ?: ""))
                else -> _state.handleEvent(UserEvents.OnApiFailure(model.message ?: ""))
            }
        }
    }
}
