package com.app.development.cyber.girl.ui.user.viewmodel

import abcde.known.unknown.who.DeviceFeatures
import abcde.known.unknown.who.SettingsManager
import androidx.lifecycle.viewModelScope
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.network.domain.emitVersionCheck
import com.app.development.cyber.girl.ui.user.event.UserEvents
import com.app.development.cyber.girl.ui.user.state.LoadingStatus
import com.app.development.cyber.girl.ui.user.state.UserState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class UserViewModel : AdvanceBaseViewModel<UserEvents, UserState>(UserState()) {

    override fun reduceState(currentState: UserState, event: UserEvents): UserState = when (event) {
        is UserEvents.RequestAppConfig -> {
            requestAppConfig(event.afterReferral)
            currentState.copy(loadingState = LoadingStatus("checkVersionEstablished", LoadingState.PROCESSING))
        }
        is UserEvents.OnVersionChecked ->
            currentState.copy(loadingState = LoadingStatus("checkVersionEstablished", LoadingState.COMPLETED))
        is UserEvents.RegisterDevice -> {
            viewModelScope.launch { RegisterDeviceJob(registerParams(), this@UserViewModel, event.afterReferral)() }
            currentState.copy(loadingState = LoadingStatus("registerDevice", LoadingState.PROCESSING))
        }
        is UserEvents.OnAppSessionAvailable -> {
            viewModelScope.launch { HiddenLoginRunner(hiddenLoginParams(), this@UserViewModel).execute() }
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
    }

    private fun registerParams() = mapOf<String, Any>(
        "deviceId" to DeviceFeatures.getDeviceId(),
        "packageName" to "com.app.cyber.girl.adventure",
        "versionName" to "1.3",
        "language" to java.util.Locale.getDefault().language
    )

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
        val params = mapOf<String, Any>(
            "packageName" to "com.app.cyber.girl.adventure",
            "versionName" to "1.3",
            "deviceId" to DeviceFeatures.getDeviceId()
        )
        flow { emitVersionCheck(params) }.flowOn(Dispatchers.IO).collect { model ->
            when (model.code) {
                200 -> {
                    SettingsManager.saveAppConfig(model.data)
                    _state.handleEvent(if (afterReferral) UserEvents.RegisterDevice(true) else UserEvents.OnVersionChecked)
                }
                499 -> _state.handleEvent(UserEvents.OnSecurityException(model.message ?: ""))
                else -> _state.handleEvent(UserEvents.OnApiFailure(model.message ?: ""))
            }
        }
    }
}
