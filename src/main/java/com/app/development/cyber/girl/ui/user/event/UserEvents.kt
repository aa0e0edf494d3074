package com.app.development.cyber.girl.ui.user.event

import com.app.development.cyber.girl.shared.base.ViewIntent
import com.app.development.cyber.girl.shared.model.SessionInfo

sealed class UserEvents : ViewIntent {
    /** Start of the startup flow; after a referral pairing the session is requested again. */
    data class RequestAppConfig(val afterReferral: Boolean) : UserEvents()
    /** The server's app config (version check) is stored. */
    object OnVersionChecked : UserEvents()
    data class RegisterDevice(val afterReferral: Boolean = false) : UserEvents()
    data class OnAppSessionAvailable(val sessionInfo: SessionInfo?) : UserEvents()
    data class OnAppSessionAvailableAfterReferral(val sessionInfo: SessionInfo?) : UserEvents()
    object OnHiddenLoginResponse : UserEvents()
    data class OnSecurityException(val message: String) : UserEvents()
    data class OnApiFailure(val error: String) : UserEvents()
}
