/*
 * Base for the referral screens' view models. The state lives in a MutableStateFlow that is
 * exposed read-only through eventHandler, and events go to the subclass's onEvent. Subclasses
 * change the state with setState and reach the server with call, which runs in viewModelScope and
 * reports the result and a success flag to a callback.
 */
package com.velvera.invitefriends.shared.base

import abcde.known.unknown.who.ReferralIntent
import abcde.known.unknown.who.StateEventFlow
import abcde.known.unknown.who.UiState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvera.invitefriends.shared.network.ReferralLibApi
import com.velvera.invitefriends.shared.network.ReferralLibResponse
import com.velvera.invitefriends.shared.network.referralLibApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class ReferralLibAdvanceBaseViewModel<INTENT : ReferralIntent, STATE : UiState>(initialState: STATE) :
    ViewModel() {
    private val state = MutableStateFlow(initialState)

    /** The state; each event handed to it goes to onEvent. */
    val eventHandler: StateEventFlow<STATE, INTENT> = object : StateEventFlow<STATE, INTENT>, StateFlow<STATE> by state {
        override fun handleEvent(event: INTENT) = onEvent(event)
    }

    protected abstract fun onEvent(event: INTENT)

    fun state(): Flow<STATE> = eventHandler

    /**
     * update applies reduce in a compare-and-set loop, so reduce can run more than once when
     * updates race and should have no side effects.
     */
    protected fun setState(reduce: STATE.() -> STATE) = state.update(reduce)

    /** Sends one request to the referral server; onResult gets its result and whether it succeeded. */
    protected fun <T> call(request: suspend ReferralLibApi.() -> ReferralLibResponse<T>, onResult: (T?, Boolean) -> Unit) =
        viewModelScope.launch {
            // Any exception from building the client or sending the request becomes null, which
            // onResult receives as (null, false).
            val response = runCatching { referralLibApi().request() }.getOrNull()
            onResult(response?.result, response?.status == true)
        }

    enum class LoadingType {
        EMPTY_STATE, GET_REFERRAL_BASE_CONFIG, GET_REFERRAL_PARAMS, SET_REFERRAL_AND_PAIR, PAIR_USER_RENT_APP,
        UPDATE_INSTALL_APP_STATUS, DOUBLE_REVENUE_CONFIG, REQUEST_DOUBLE_EARNING_START, GET_GIVEAWAY_INFO,
        GET_PREVIOUS_GIVEAWAY, GET_MILESTONE_INFO, GET_MILESTONE_LEVEL_REWARD, GET_MY_REFERRALS_DETAILS_INFO,
        GET_MY_REFERRALS, GET_LEADERBOARD_DETAILS_INFO, GET_LEADERBOARD_USERS, GET_LEADERBOARD_TOP_3,
        UPDATE_REFERRAL_TUTORIAL_STATUS
    }

    enum class LoadingState { PROCESSING, COMPLETED, ERROR }
}
