/*
 * Turns each leaderboard response from a flow into one event on the view model's shared state
 * reducer. A 200 response with data is split by rank into podium and remaining users and sent as a
 * new-list event. A 200 response with null data, a non-200 code or a null model is sent as a
 * failure event instead.
 */
package com.app.development.cyber.girl.ui.leaderboard.viewmodel

import com.app.development.cyber.girl.shared.network.data.ListBaseModel
import com.app.development.cyber.girl.ui.leaderboard.event.LeaderboardEvent
import com.app.development.cyber.girl.ui.leaderboard.model.LeaderBoardUser
import kotlinx.coroutines.flow.FlowCollector

class LeaderboardUserListCollector(private val viewModel: LeaderboardViewModel) :
    FlowCollector<ListBaseModel<LeaderBoardUser>> {
    override suspend fun emit(value: ListBaseModel<LeaderBoardUser>) {
        handleResponse(value)
    }

    /**
     * This can also be called directly with null. A null model fails the code check and sends a
     * failure whose message is null. An empty data list still counts as success and sends two
     * empty lists.
     */
    suspend fun handleResponse(model: ListBaseModel<LeaderBoardUser>?) {
        if (model?.code == 200) {
            model.data?.let { _ ->
                // Users ranked 1 to 3 go to the podium list, everyone else to the rest
                val podiumUsers = java.util.ArrayList<LeaderBoardUser>()
                val rest = java.util.ArrayList<LeaderBoardUser>()

                model.data?.forEach {
                    // Example: ranks 1,2,2,3,4 put four users in podiumUsers and one in rest.
                    // Response order is kept.
                    when (it.rank) {
                        1, 2, 3 -> {
                            podiumUsers.add(it)
                        }

                        else -> {
                            rest.add(it)
                        }
                    }
                }

                viewModel._state.handleEvent(
                    LeaderboardEvent.OnLeaderboardNewUserListAvailable(
                            podiumUsers, rest
                    )
                )
            } ?: kotlin.run {
                viewModel._state.handleEvent(LeaderboardEvent.OnApiFailure("No data available"))
            }
        } else viewModel._state.handleEvent(LeaderboardEvent.OnApiFailure(model?.message))
    }
}
