/*
 * Loads the user's milestone info when asked and reports the request's progress and result through
 * the view state.
 */
package com.velvera.invitefriends.ui.milestone.viewmodel

import abcde.known.unknown.who.MilestoneIntent
import abcde.known.unknown.who.MilestoneViewState
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.network.referralSession

class ReferralLibMilestoneViewModel : ReferralLibAdvanceBaseViewModel<MilestoneIntent, MilestoneViewState>(MilestoneViewState()) {
    override fun onEvent(event: MilestoneIntent) {
        // Only GetMilestoneInfo is handled; any other intent fails this cast with a
        // ClassCastException.
        event as MilestoneIntent.GetMilestoneInfo
        if (event.showLoading) setState { copy(loadingInfo = LoadingType.GET_MILESTONE_INFO to LoadingState.PROCESSING) }
        // The state keeps whatever info comes back, and ok picks COMPLETED or ERROR.
        call({ getMilestoneInfo(referralSession()) }) { info, ok ->
            setState { copy(loadingInfo = LoadingType.GET_MILESTONE_INFO to (if (ok) LoadingState.COMPLETED else LoadingState.ERROR), milestoneInfo = info) }
        }
    }
}
