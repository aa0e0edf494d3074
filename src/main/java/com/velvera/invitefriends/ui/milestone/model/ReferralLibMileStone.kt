/*
 * Milestone data for the referral screen: each level's referral target, reward and completion
 * flags, plus the user's current level.
 */
package com.velvera.invitefriends.ui.milestone.model

data class ReferralLibMileStone(
    val level: Int = 0, val requiredReferrals: Int = 0, val reward: Long = 0,
    val hasCompleted: Boolean = false, val hasClaimedReward: Boolean = false
)

data class ReferralLibMilestoneInfo(val description: String? = null, val milestoneLevels: List<ReferralLibMileStone>? = null, val usersCurrentMilestoneLevel: Int? = null)
