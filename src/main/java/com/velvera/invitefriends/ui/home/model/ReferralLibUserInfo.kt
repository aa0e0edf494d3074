/*
 * User flags from the base config; MarkTutorialShown clears shouldShowReferralTutorial by copy.
 */
package com.velvera.invitefriends.ui.home.model

data class ReferralLibUserInfo(var shouldShowReferralTutorial: Boolean = false, val shouldShowCycleAds: Boolean = false)
