/*
 * Holds UI state for a referral screen: loading status, configurations, user info, error text and
 * referral code. Its defaults describe an empty-state load that is still processing.
 */
package abcde.known.unknown.who

import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.model.ReferralConfig
import com.velvera.invitefriends.shared.model.ReferralLibReferralParams
import com.velvera.invitefriends.ui.doublerevenue.model.ReferralLibDoubleRevenueConfig
import com.velvera.invitefriends.ui.home.model.ReferralHomeConfig
import com.velvera.invitefriends.ui.home.model.ReferralLibUserInfo

data class ReferralLibBaseConfigUiState(
    val loadingState: ReferralLibLoading = ReferralLibLoading(
        ReferralLibAdvanceBaseViewModel.LoadingType.EMPTY_STATE, ReferralLibAdvanceBaseViewModel.LoadingState.PROCESSING),
    val baseConfig: ReferralConfig? = null,
    val homeConfig: ReferralHomeConfig? = null,
    val referralParams: ReferralLibReferralParams? = null,
    val errorMessage: String? = null,
    val referralLibUserInfo: ReferralLibUserInfo? = null,
    val wherePackagesSavedToBackend: Boolean = false,
    val doubleReferralConfig: ReferralLibDoubleRevenueConfig? = null,
    val referralCode: String = ""
) : UiState {

    companion object {
        /**
         * EMPTY equals a defaulted instance, so data-class equality shows whether any field
         * differs from the starting state.
         */
        val EMPTY = ReferralLibBaseConfigUiState()
    }
}

/**
 * Pairs a loading type with its progress state.
 */
data class ReferralLibLoading(
    val type: ReferralLibAdvanceBaseViewModel.LoadingType, val state: ReferralLibAdvanceBaseViewModel.LoadingState
)
