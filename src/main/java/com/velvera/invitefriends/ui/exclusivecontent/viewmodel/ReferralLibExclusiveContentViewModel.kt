/*
 * Loads the exclusive-content info through the base call helper and writes it, with a loading
 * status, into the state.
 */
package com.velvera.invitefriends.ui.exclusivecontent.viewmodel

import abcde.known.unknown.who.ReferralLibExclusiveContentEvent
import abcde.known.unknown.who.ReferralLibExclusiveContentState
import abcde.known.unknown.who.ReferralLibLoadingInfo
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.network.referralSession

/** Reports its load under GET_MILESTONE_INFO, the type its sheet renders. */
class ReferralLibExclusiveContentViewModel :
    ReferralLibAdvanceBaseViewModel<ReferralLibExclusiveContentEvent, ReferralLibExclusiveContentState>(ReferralLibExclusiveContentState()) {
    override fun onEvent(event: ReferralLibExclusiveContentEvent) {
        // Only GetExclusiveContentInfo is handled; any other event subtype fails this cast with
        // ClassCastException.
        event as ReferralLibExclusiveContentEvent.GetExclusiveContentInfo
        // With showLoading false no PROCESSING is set, so only COMPLETED or ERROR is seen.
        if (event.showLoading) setState { copy(loadingInfo = ReferralLibLoadingInfo(LoadingType.GET_MILESTONE_INFO, LoadingState.PROCESSING)) }
        call({ getExclusiveContentInfo(referralSession()) }) { info, ok ->
            setState {
                // info is stored whether or not the call succeeded.
                copy(loadingInfo = ReferralLibLoadingInfo(LoadingType.GET_MILESTONE_INFO, if (ok) LoadingState.COMPLETED else LoadingState.ERROR),
                    exclusiveContentInfo = info)
            }
        }
    }
}
