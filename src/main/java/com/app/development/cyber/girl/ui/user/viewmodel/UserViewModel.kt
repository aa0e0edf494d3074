package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.ui.user.event.UserEvents
import com.app.development.cyber.girl.ui.user.state.LoadingStatus
import com.app.development.cyber.girl.ui.user.state.UserState

class UserViewModel : AdvanceBaseViewModel<UserEvents, UserState>(UserState()) {

    override fun reduceState(currentState: UserState, event: UserEvents): UserState = when (event) {
        is UserEvents.RequestAppConfig ->
            currentState.copy(loadingState = LoadingStatus("checkVersionEstablished", LoadingState.PROCESSING))
        is UserEvents.RegisterDevice ->
            currentState.copy(loadingState = LoadingStatus("registerDevice", LoadingState.PROCESSING))
        is UserEvents.OnAppSessionAvailable ->
            currentState.copy(userInfo = event.sessionInfo?.user, loadingState = LoadingStatus("loginEstablished", LoadingState.PROCESSING))
        is UserEvents.OnAppSessionAvailableAfterReferral ->
            currentState.copy(userInfo = event.sessionInfo?.user, loadingState = LoadingStatus("APP_CONFIG_AFTER_REFERRAL_REFRESH", LoadingState.COMPLETED))
        is UserEvents.OnHiddenLoginResponse ->
            currentState.copy(loadingState = LoadingStatus("loginEstablished", LoadingState.COMPLETED))
        is UserEvents.OnSecurityException ->
            currentState.copy(errorMessage = event.message, loadingState = LoadingStatus(currentState.loadingState.tag, LoadingState.SECURITY_ERROR))
        is UserEvents.OnApiFailure ->
            currentState.copy(errorMessage = event.error, loadingState = LoadingStatus(currentState.loadingState.tag, LoadingState.ERROR))
    }
}
