/*
 * Every intent that the user model reduces: request events start work in the model, and the On and
 * Response events carry results back. They span startup config and device registration, profile
 * edits, social login, feedback, deletion, the push token and the two ad rewards.
 */
package com.app.development.cyber.girl.ui.user.event

import com.app.development.cyber.girl.shared.base.ViewIntent
import com.app.development.cyber.girl.shared.model.SessionInfo
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.shared.network.data.BaseModel
import com.app.development.cyber.girl.ui.user.model.CycleAdsEarnings
import com.app.development.cyber.girl.ui.user.model.EarnCoins

sealed class UserEvents : ViewIntent {
    /** Start of the startup flow; after a referral pairing the session is requested again. */
    data class RequestAppConfig(val afterReferral: Boolean) : UserEvents()
    /** The server's app config (version check) is stored. */
    object OnVersionChecked : UserEvents()
    /**
     * A successful config check sends afterReferral true after a referral pairing.
     */
    data class RegisterDevice(val afterReferral: Boolean = false) : UserEvents()
    data class OnAppSessionAvailable(val sessionInfo: SessionInfo?) : UserEvents()
    /**
     * Stores the user and marks APP_CONFIG_AFTER_REFERRAL_REFRESH completed without starting the
     * hidden login.
     */
    data class OnAppSessionAvailableAfterReferral(val sessionInfo: SessionInfo?) : UserEvents()
    object OnHiddenLoginResponse : UserEvents()
    /**
     * Sent for code 499 on the config check; it marks the current tag SECURITY_ERROR.
     */
    data class OnSecurityException(val message: String) : UserEvents()
    /**
     * Marks the current tag ERROR, so the screen can see which request failed.
     */
    data class OnApiFailure(val error: String) : UserEvents()
    object GetUser : UserEvents()
    object GetUserConfig : UserEvents()
    /** A request under [tag] is done; its result is already saved in SettingsManager. */
    data class OnLoaded(val tag: String) : UserEvents()
    data class PopulateUserData(val user: User?) : UserEvents()
    /**
     * A null user leaves the shown user unchanged.
     */
    data class OnPopulateUserDataResponse(val user: User?) : UserEvents()
    data class UpdateUserProfile(val user: User?) : UserEvents()
    /**
     * A null user sets the shown user to null.
     */
    data class OnUpdateUserProfileResponse(val user: User?) : UserEvents()
    data class UploadUserProfilePhoto(val photo: String) : UserEvents()
    data class OnUploadUserProfilePhotoResponse(val user: User?) : UserEvents()
    data class SocialLogin(val user: User) : UserEvents()
    data class OnGoogleLoginSuccess(val user: User) : UserEvents()
    data class SendFeedback(val fromName: String, val subject: String, val message: String) : UserEvents()
    object FeedbackResponse : UserEvents()
    object DeleteUser : UserEvents()
    data class OnDeleteUserAccount(val deleteMessage: BaseModel?) : UserEvents()
    data class OnDeleteUserAccountFailure(val error: String) : UserEvents()
    /**
     * Changes no state and sets no loading tag.
     */
    data class SetFcmToken(val token: String) : UserEvents()
    object WatchDailyRewardVideo : UserEvents()
    data class OnDailyRewardVideo(val earnCoins: EarnCoins?) : UserEvents()
    object GetCyclicAdsReward : UserEvents()
    data class OnCyclicAdsReward(val earnings: CycleAdsEarnings?) : UserEvents()
}
