/*
 * The kinds of referral earning reported with credits in ReferralUiState.
 */
package com.velvera.invitefriends.shared.model

enum class EarningType { GIVEAWAY_WINNINGS, MILESTONE_REACH, APP_INSTALL }
