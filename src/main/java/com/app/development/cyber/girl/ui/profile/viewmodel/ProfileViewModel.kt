/*
 * Loads earnings statistics for a daily, weekly or monthly filter and keeps them in a
 * ProfileEarningState that changes only through events. A RequestGetEarnings event starts a
 * delayed fetch and at once returns a loading state. The fetch later sends OnEarningStatsAvailable
 * or OnFailure back through _state.handleEvent, and reduceState turns that into the final state.
 * Each filter's list has its own field, so a filter that was loaded before keeps its numbers on
 * screen while it reloads. earningsJob holds the single fetch in flight.
 */
package com.app.development.cyber.girl.ui.profile.viewmodel

import abcde.known.unknown.who.SettingsManager

import androidx.lifecycle.viewModelScope

import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.StateReducerFlow
import com.app.development.cyber.girl.ui.profile.domain.ProfileRepository
import com.app.development.cyber.girl.ui.profile.event.ProfileEvent
import com.app.development.cyber.girl.ui.profile.state.ProfileEarningState
import com.app.development.cyber.girl.ui.profile.state.ProfileEarningState.Companion.EarningFilterType

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class ProfileViewModel : AdvanceBaseViewModel<ProfileEvent, ProfileEarningState>(
    ProfileEarningState.initialState()
), CoroutineScope {
    /**
     * This scope's own context is IO. The fetch is launched on viewModelScope instead, so it is
     * cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Holds the fetch for the most recent filter. Each new call cancels it and replaces it.
     */
    private var earningsJob: Job? = null

    /**
     * Exposes the reducer flow so the view can observe state and send events.
     */
    fun getStateFlow(): StateReducerFlow<ProfileEarningState, ProfileEvent> {
        return _state
    }

    fun getProfileEarnings(filterType: EarningFilterType) {
        // A newer filter cancels the request still running for the previous one, whose late
        // result would otherwise switch filterType back.
        earningsJob?.cancel()
        earningsJob = viewModelScope.launch {
            // Waits one second before querying. A call that arrives within that second cancels
            // this job, so quick filter taps send only the last request.
            delay(1000L)
            val queryParams = hashMapOf<String, Any>()
            // userId is added only when a user with an id exists. Otherwise the request carries
            // only filterType.
            SettingsManager.getUser()?.id?.let {
                queryParams["userId"] = SettingsManager.getUser()?.id.toString()
            }

            queryParams["filterType"] = filterType.apiValue()
            // This inner launch is a child of earningsJob, so cancelling earningsJob also stops
            // the collection and drops its late results.
            launch {
                // An exception with no message is sent with an empty one.
                ProfileRepository.getProfileEarnings(queryParams, Dispatchers.IO)
                    .catch { error ->
                        _state.handleEvent(ProfileEvent.OnFailure(error.message.orEmpty()))
                    }
                    .collect { apiResponse ->
                        if (apiResponse?.code == 200 && !apiResponse.data.isNullOrEmpty()) {
                            // Success needs code 200 and non-empty data. The filterType captured
                            // for this call decides which list the data fills.
                            _state.handleEvent(
                                ProfileEvent.OnEarningStatsAvailable(
                                    apiResponse.data,
                                    filterType
                                )
                            )
                        } else {
                            // A 200 response with null or empty data reports "No data available".
                            // Any other code passes the server's message, which is null when the
                            // response itself is null.
                            _state.handleEvent(
                                ProfileEvent.OnFailure(
                                    if (apiResponse?.code == 200) {
                                        "No data available"
                                    } else {
                                        apiResponse?.message
                                    }
                                )
                            )
                        }
                    }
            }
        }
    }

    /**
     * Returns the next state for each event. Requests also start work, whose result comes back
     * later as another event.
     */
    override fun reduceState(
        currentState: ProfileEarningState,
        event: ProfileEvent
    ): ProfileEarningState {
        return when (event) {
            is ProfileEvent.RequestGetEarnings -> {
                // Starting the fetch here means every RequestGetEarnings triggers a network call,
                // even when cached data exists for that filter.
                getProfileEarnings(filterType = event.type)
                when (event.type) {
                    EarningFilterType.DAILY -> {
                        // If daily already has data, the state becomes RELOAD and filterType
                        // switches to DAILY at once, so the old list stays visible. If daily is
                        // empty, the state becomes PROCESSING and filterType keeps its old value
                        // until the data arrives.
                        if (!currentState.daily.isNullOrEmpty()) currentState.copy(
                            requestState = Pair(
                                "getEarningStatistics",
                                LoadingState.RELOAD
                            ), daily = currentState.daily, filterType = event.type
                        ) else currentState.copy(
                            requestState = Pair(
                                "getEarningStatistics",
                                LoadingState.PROCESSING
                            )
                        )
                    }

                    // Same rule as DAILY, applied to the monthly list.
                    EarningFilterType.MONTHLY -> {
                        if (!currentState.monthly.isNullOrEmpty()) currentState.copy(
                            requestState = Pair(
                                "getEarningStatistics",
                                LoadingState.RELOAD
                            ), monthly = currentState.monthly, filterType = event.type
                        ) else currentState.copy(
                            requestState = Pair(
                                "getEarningStatistics",
                                LoadingState.PROCESSING
                            )
                        )
                    }

                    // Same rule as DAILY, applied to the weekly list.
                    EarningFilterType.WEEKLY -> {
                        if (!currentState.weekly.isNullOrEmpty()) currentState.copy(
                            requestState = Pair(
                                "getEarningStatistics",
                                LoadingState.RELOAD
                            ), weekly = currentState.weekly, filterType = event.type
                        ) else currentState.copy(
                            requestState = Pair(
                                "getEarningStatistics",
                                LoadingState.PROCESSING
                            )
                        )
                    }
                }
            }

            is ProfileEvent.OnFailure -> {
                // Only the request status and message change. All three lists and filterType keep
                // their last values.
                currentState.copy(
                    requestState = Pair("getEarningStatistics", LoadingState.ERROR),
                    errorMessage = event.errorMessage
                )
            }

            is ProfileEvent.OnEarningStatsAvailable -> {
                // Stores the data in the field for the request's filter and switches filterType to
                // it, so a filter that was empty before becomes active only here.
                when (event.type) {
                    EarningFilterType.DAILY -> currentState.copy(
                        requestState = Pair("getEarningStatistics", LoadingState.COMPLETED),
                        daily = event.data, filterType = event.type
                    )

                    EarningFilterType.MONTHLY -> currentState.copy(
                        requestState = Pair("getEarningStatistics", LoadingState.COMPLETED),
                        monthly = event.data, filterType = event.type
                    )

                    EarningFilterType.WEEKLY -> currentState.copy(
                        requestState = Pair("getEarningStatistics", LoadingState.COMPLETED),
                        weekly = event.data, filterType = event.type
                    )
                }
            }
        }
    }
}
