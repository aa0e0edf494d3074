/*
 * Which referral-param request a ParamResult or UserInfoResult refers to.
 */
package com.velvera.invitefriends.shared.model

enum class ReferralLibReferralParamType { GET_REFERRAL_PARAM, SET_REFERRAL_AND_PAIR, PAIR_USER_RENT_APP }
