/*
 * Outcomes of the referral-param requests: an error, a typed result with a message and success
 * flag, the received params, a user-info result, and a cleared state. Error and Cleared are single
 * objects.
 */
package com.velvera.invitefriends.shared.model

import com.velvera.invitefriends.ui.home.model.ReferralLibUserInfo

sealed class ReferralLibReferralParamState {
    object Error : ReferralLibReferralParamState()
    data class ParamResult(val type: ReferralLibReferralParamType, val message: String?, val isSuccess: Boolean) :
        ReferralLibReferralParamState()
    data class ParamsReceived(val params: Map<String, Any?>) : ReferralLibReferralParamState()
    data class UserInfoResult(
        val type: ReferralLibReferralParamType, val message: String?, val userInfo: ReferralLibUserInfo?, val isSuccess: Boolean
    ) : ReferralLibReferralParamState()
    object Cleared : ReferralLibReferralParamState()
}
