/*
 * On FetchLeaderboard it loads the details and, on success, page 1 of size 3 as the top three. It
 * then collects a cached pager of users and stores each PagingData beside the top three. Status is
 * a LoadingType to LoadingState pair.
 */
package com.velvera.invitefriends.ui.leaderboard.viewmodel

import abcde.known.unknown.who.ReferralLibLeaderboardEvent
import abcde.known.unknown.who.ReferralLibLeaderboardState
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.network.ReferralLibPagingSource
import com.velvera.invitefriends.shared.network.referralSession
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Leaderboard details, then the top 3 and the paged users (ranked by referrals). */
class ReferralLibLeaderboardViewModel :
    ReferralLibAdvanceBaseViewModel<ReferralLibLeaderboardEvent, ReferralLibLeaderboardState>(ReferralLibLeaderboardState()) {
    /**
     * Pages of 20 from page 1, built once and cached in viewModelScope.
     */
    private val users = Pager(PagingConfig(20, initialLoadSize = 20)) {
        ReferralLibPagingSource { page, size -> getLeaderboardUsers(referralSession("page" to "$page", "pageSize" to "$size")) }
    }.flow.cachedIn(viewModelScope)

    override fun onEvent(event: ReferralLibLeaderboardEvent) {
        // Only FetchLeaderboard is handled; any other subtype fails this cast.
        event as ReferralLibLeaderboardEvent.FetchLeaderboard
        // isShow false skips PROCESSING.
        if (event.isShow) setState { copy(loadingStatus = LoadingType.GET_LEADERBOARD_DETAILS_INFO to LoadingState.PROCESSING) }
        call({ getLeaderboardDetails(referralSession()) }) { details, ok ->
            setState { copy(loadingStatus = LoadingType.GET_LEADERBOARD_DETAILS_INFO to (if (ok) LoadingState.COMPLETED else LoadingState.ERROR), leaderboardDetails = details) }
            // The top-three call's ok flag is ignored: top3 is stored as passed, and the pager is
            // collected either way.
            if (ok) call({ getLeaderboardUsers(referralSession("page" to "1", "pageSize" to "3")) }) { top3, _ ->
                viewModelScope.launch {
                    users.collectLatest {
                        // Each new PagingData marks GET_LEADERBOARD_USERS COMPLETED.
                        setState { copy(loadingStatus = LoadingType.GET_LEADERBOARD_USERS to LoadingState.COMPLETED, top3Users = top3, leaderboardUsers = it) }
                    }
                }
            }
        }
    }
}
