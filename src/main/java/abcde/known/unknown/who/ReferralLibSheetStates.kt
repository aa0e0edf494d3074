/*
 * Intent and state pairs for the giveaway, exclusive content and milestone screens. Every state
 * field has a default, so the no-argument form is the starting state with nothing loaded. The
 * giveaway and exclusive content states track loading in a ReferralLibLoadingInfo. The milestone
 * state instead uses a pair of loading type and loading state, which starts as EMPTY_STATE with
 * PROCESSING.
 */
package abcde.known.unknown.who

import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel.LoadingState
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel.LoadingType
import com.velvera.invitefriends.ui.exclusivecontent.model.ReferralLibExclusiveContentInfo
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveaway
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveawayPageInfo
import com.velvera.invitefriends.ui.milestone.model.ReferralLibMilestoneInfo

/** GetGiveawayInfo loads the current giveaway (showing the loader when true); GetPreviousGiveaways then loads the previous ones. */
sealed class GiveawayViewEvent : ReferralIntent {
    data class GetGiveawayInfo(val showLoading: Boolean) : GiveawayViewEvent()
    data class GetPreviousGiveaways(val isEmpty: Boolean) : GiveawayViewEvent()
}

/**
 * Keeps the current giveaway and its page info apart from the list of previous giveaways, which
 * stays null until a state sets it.
 */
data class GiveawayViewState(
    val loading: ReferralLibLoadingInfo = ReferralLibLoadingInfo(), val giveaway: ReferralLibGiveaway? = null,
    val pageInfo: ReferralLibGiveawayPageInfo? = null, val previousGiveaways: List<ReferralLibGiveaway>? = null
) : UiState

sealed class ReferralLibExclusiveContentEvent : ReferralIntent {
    data class GetExclusiveContentInfo(val showLoading: Boolean) : ReferralLibExclusiveContentEvent()
}

data class ReferralLibExclusiveContentState(
    val loadingInfo: ReferralLibLoadingInfo = ReferralLibLoadingInfo(), val exclusiveContentInfo: ReferralLibExclusiveContentInfo? = null
) : UiState

sealed class MilestoneIntent : ReferralIntent {
    data class GetMilestoneInfo(val showLoading: Boolean) : MilestoneIntent()
}

data class MilestoneViewState(
    val loadingInfo: Pair<LoadingType, LoadingState> = LoadingType.EMPTY_STATE to LoadingState.PROCESSING,
    val milestoneInfo: ReferralLibMilestoneInfo? = null
) : UiState
