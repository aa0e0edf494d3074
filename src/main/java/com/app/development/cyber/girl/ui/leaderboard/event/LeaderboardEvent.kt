/*
 * Events for the leaderboard view model: the screen's request, then either the two lists to show
 * (the podium and the rest) or a failure message.
 */
package com.app.development.cyber.girl.ui.leaderboard.event

import com.app.development.cyber.girl.shared.base.ViewIntent
import com.app.development.cyber.girl.ui.leaderboard.model.LeaderBoardUser

sealed class LeaderboardEvent : ViewIntent {
    object RequestLeaderboardUsers : LeaderboardEvent()
    data class OnLeaderboardNewUserListAvailable(val top3Users: List<LeaderBoardUser>, val users: List<LeaderBoardUser>) : LeaderboardEvent()
    data class OnApiFailure(val message: String?) : LeaderboardEvent()
}
