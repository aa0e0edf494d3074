/*
 * A referred user and the earnings from them, plus the totals and the texts for an empty list.
 */
package com.velvera.invitefriends.ui.friends.model

data class ReferralLibMyReferralUser(val userId: String? = null, val name: String? = null, val earned: Long = 0)

data class ReferralLibMyReferralsDetails(
    val totalReferrals: Int = 0, val totalEarned: Long = 0, val noReferralSubTitle: String? = null, val noReferralErrorMessage: String? = null
)
