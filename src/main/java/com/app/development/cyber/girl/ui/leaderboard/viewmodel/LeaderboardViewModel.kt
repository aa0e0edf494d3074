/*
 * Holds the leaderboard screen state and drives loading through events passed to a reducer. A
 * RequestLeaderboardUsers event starts a fetch and sets the overall-leaderboard loading entry to
 * PROCESSING on first load, or to RELOAD when top3Users is non-empty. The fetched flow goes to
 * LeaderboardUserListCollector, which feeds success or failure events back into the same reducer,
 * ending at COMPLETED or ERROR.
 */
package com.app.development.cyber.girl.ui.leaderboard.viewmodel

import abcde.known.unknown.who.SettingsManager
import androidx.lifecycle.viewModelScope
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.base.StateReducerFlow
import com.app.development.cyber.girl.ui.leaderboard.domain.LeaderboardRepository
import com.app.development.cyber.girl.ui.leaderboard.event.LeaderboardEvent
import com.app.development.cyber.girl.ui.leaderboard.state.LeaderboardUiState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

class LeaderboardViewModel :
    AdvanceBaseViewModel<LeaderboardEvent, LeaderboardUiState>(LeaderboardUiState.initial()),
    CoroutineScope {
    fun getState(): StateReducerFlow<LeaderboardUiState, LeaderboardEvent> {
        return _state
    }

    /**
     * The current user's id is sent as a string under userId when one exists; otherwise the map is
     * sent empty. Both launches run on viewModelScope, so they are cancelled with the view model.
     * Errors thrown upstream of collect become failure events.
     */
    fun getUserLeaderboard() {
        viewModelScope.launch {
            val map = HashMap<String, Any?>()
            if (SettingsManager.getCurrentUser()?.id != null) {
                map["userId"] = SettingsManager.getCurrentUser()?.id.toString()
            }
            viewModelScope.launch {
                LeaderboardRepository.getOverallLeaderBoard(map, Dispatchers.IO)
                    .catch {
                        // A failure without a message is sent with an empty one.
                        _state.handleEvent(
                            LeaderboardEvent.OnApiFailure(
                                it.message.orEmpty()
                            )
                        )
                    }
                    .collect(LeaderboardUserListCollector(this@LeaderboardViewModel))
            }
        }
    }


    override fun reduceState(
        currentState: LeaderboardUiState,
        event: LeaderboardEvent
    ): LeaderboardUiState {
        return when (event) {
            is LeaderboardEvent.OnLeaderboardNewUserListAvailable -> {
                // The loading entry becomes COMPLETED and both lists are replaced, while message
                // keeps its previous value.
                currentState.copy(
                    Pair(
                        "getOverallLeaderBoard",
                        AdvanceBaseViewModel.LoadingState.COMPLETED
                    ), event.users, event.top3Users
                )
            }

            is LeaderboardEvent.RequestLeaderboardUsers -> {
                // The fetch is only launched here, so its result arrives later as a separate event
                // after this state is returned.
                getUserLeaderboard()
                val previousUsers = currentState.top3Users
                // A null or empty top3Users counts as an initial load. On reload the existing
                // lists are kept in the state while the fetch runs.
                if (previousUsers?.isNotEmpty() == true) {
                    //update
                    currentState.copy(
                        Pair(
                            "getOverallLeaderBoard",
                            AdvanceBaseViewModel.LoadingState.RELOAD
                        ),
                        users = currentState.users,
                        top3Users = currentState.top3Users

                    )
                } else {
                    //initial load
                    currentState.copy(
                        Pair(
                            "getOverallLeaderBoard",
                            AdvanceBaseViewModel.LoadingState.PROCESSING
                        )
                    )
                }
            }

            is LeaderboardEvent.OnApiFailure -> currentState.copy(
                Pair(
                    "getOverallLeaderBoard",
                    AdvanceBaseViewModel.LoadingState.ERROR
                ),
                message = event.message
            )
        }
    }

    /**
     * The launches in this class use viewModelScope, not this Dispatchers.IO context.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

}
