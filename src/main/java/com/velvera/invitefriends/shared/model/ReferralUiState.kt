/*
 * States the referral program reports: nothing yet, initialised with its config, failed with a
 * message, its UI loading or ready as a fragment, and earnings credited.
 */
package com.velvera.invitefriends.shared.model

import androidx.fragment.app.Fragment

sealed class ReferralUiState {
    object EmptyState : ReferralUiState()
    data class OnReferralProgramInitialized(val config: ReferralConfig?) : ReferralUiState()
    data class OnReferralProgramFailure(val message: String) : ReferralUiState()
    data class OnReferralUIAvailable(val state: LoadingState, val fragment: Fragment?) : ReferralUiState()
    data class OnReferralEarningUpdates(val type: EarningType, val credits: ReferralLibEarnCredits) : ReferralUiState()
}
