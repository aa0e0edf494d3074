/*
 * A giveaway as the server sends it, with prize, the user's entries, winner and milliseconds left,
 * plus page titles.
 */
package com.velvera.invitefriends.ui.giveaways.model

data class ReferralLibGiveaway(
    val giveawayId: String? = null, val title: String? = null, val prize: Long = 0, val hasFinished: Boolean? = null,
    val userEntries: Int? = null, val winnerId: String? = null, val timeLeftInMilliseconds: Long = 0
)

data class ReferralLibGiveawayPageInfo(val pageTitle: String? = null, val pageSubTitle: String? = null)
