/*
 * Immutable screen state that render reads: the loading status, both user lists and an error
 * message.
 */
package com.app.development.cyber.girl.ui.leaderboard.state

import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.ViewState
import com.app.development.cyber.girl.ui.leaderboard.model.LeaderBoardUser

data class LeaderboardUiState(
    val loadingState: Pair<String, LoadingState>,
    val users: List<LeaderBoardUser>? = null,
    val top3Users: List<LeaderBoardUser>? = null,
    val message: String? = null,
) : ViewState {
    companion object {
        /**
         * Starts PROCESSING with no lists, so the loading overlay shows first.
         */
        fun initial() = LeaderboardUiState(Pair("", LoadingState.PROCESSING))
    }
}
