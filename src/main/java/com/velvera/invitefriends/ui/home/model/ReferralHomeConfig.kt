package com.velvera.invitefriends.ui.home.model

/** Home page config of the referral program: program details and the features the hub lists. */
data class ReferralHomeConfig(val programDetails: ReferralLibProgramDetails? = null, val features: List<ReferralLibFeature>? = null)

data class ReferralLibProgramDetails(val title: String? = null, val description: String? = null, val tutorialVideoUrl: String? = null)

/** type: GIVEAWAY, EXCLUSIVE_CONTENT, REFERRAL_LIST, LEADERBOARD, MILESTONE, CONTENT_CREATOR. */
data class ReferralLibFeature(val type: String? = null, val title: String? = null, val description: String? = null, val link: String? = null)
