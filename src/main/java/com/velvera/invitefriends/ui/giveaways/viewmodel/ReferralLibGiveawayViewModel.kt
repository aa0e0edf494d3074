/*
 * Handles two events: the current giveaway, which on success is saved locally when the user has
 * entries, and the past giveaways. Both write their result and a COMPLETED or ERROR status into
 * state.
 */
package com.velvera.invitefriends.ui.giveaways.viewmodel

import abcde.known.unknown.who.GiveawayViewEvent
import abcde.known.unknown.who.GiveawayViewState
import abcde.known.unknown.who.ReferralLibLoadingInfo
import abcde.known.unknown.who.ReferralLibManager
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.network.referralSession

class ReferralLibGiveawayViewModel : ReferralLibAdvanceBaseViewModel<GiveawayViewEvent, GiveawayViewState>(GiveawayViewState()) {
    override fun onEvent(event: GiveawayViewEvent) {
        when (event) {
            is GiveawayViewEvent.GetGiveawayInfo -> {
                // With showLoading false no PROCESSING is set first.
                if (event.showLoading) setState { copy(loading = ReferralLibLoadingInfo(LoadingType.GET_GIVEAWAY_INFO, LoadingState.PROCESSING)) }
                // In the callback, null entries count as zero and are not saved, and a null local
                // cache skips saving. State is updated either way.
                call({ getGiveawayInfo(referralSession()) }) { info, ok ->
                    // A giveaway the user has entered is remembered, so its result pops up once it has finished.
                    if (ok && (info?.giveaway?.userEntries ?: 0) > 0) ReferralLibManager.localCache?.saveGiveaway(info?.giveaway)
                    setState {
                        copy(loading = ReferralLibLoadingInfo(LoadingType.GET_GIVEAWAY_INFO, if (ok) LoadingState.COMPLETED else LoadingState.ERROR),
                            giveaway = info?.giveaway, pageInfo = info?.pageInfo)
                    }
                }
            }
            is GiveawayViewEvent.GetPreviousGiveaways -> call({ getPreviousGiveaways(referralSession()) }) { list, ok ->
                setState {
                    // Past giveaways set no PROCESSING, and the list is written even on failure.
                    copy(loading = ReferralLibLoadingInfo(LoadingType.GET_PREVIOUS_GIVEAWAY, if (ok) LoadingState.COMPLETED else LoadingState.ERROR),
                        previousGiveaways = list)
                }
            }
        }
    }
}
