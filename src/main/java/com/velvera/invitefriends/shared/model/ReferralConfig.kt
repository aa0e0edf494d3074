package com.velvera.invitefriends.shared.model

/** Base config of the referral program from the server. */
data class ReferralConfig(val programName: String? = null, val leaderboardInfo: String? = null, val currencyName: String? = null)
