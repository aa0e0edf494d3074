/*
 * A leaderboard row with rank and referral count, and the header with the user's rank.
 */
package com.velvera.invitefriends.ui.leaderboard.model

data class ReferralLibLeaderBoardUser(val userId: String? = null, val name: String? = null, val rank: Int? = null, val referrals: Int = 0)

data class ReferralLibLeaderboardDetails(val title: String? = null, val userRank: Int? = null, val totalUsers: Int = 0)
