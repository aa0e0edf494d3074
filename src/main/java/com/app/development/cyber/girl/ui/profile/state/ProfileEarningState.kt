/*
 * Keeps each filter's list in its own field; earnings returns the one that filterType selects,
 * which is null until it has been loaded.
 */
package com.app.development.cyber.girl.ui.profile.state

import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.ViewState
import com.app.development.cyber.girl.ui.profile.model.ProfileEarnings

/** Earnings per filter, cached apart; filterType is the one shown. */
data class ProfileEarningState(
    val requestState: Pair<String, LoadingState>,
    val daily: List<ProfileEarnings>? = null,
    val weekly: List<ProfileEarnings>? = null,
    val monthly: List<ProfileEarnings>? = null,
    val filterType: EarningFilterType = EarningFilterType.DAILY,
    val errorMessage: String? = null,
) : ViewState {
    fun earnings() = when (filterType) {
        EarningFilterType.DAILY -> daily
        EarningFilterType.WEEKLY -> weekly
        EarningFilterType.MONTHLY -> monthly
    }

    companion object {
        enum class EarningFilterType {
            DAILY, WEEKLY, MONTHLY;

            /**
             * Sends the constant's lower-case name, so WEEKLY becomes weekly, and renaming a
             * constant changes the request.
             */
            fun apiValue() = name.lowercase()
        }

        /**
         * Starts PROCESSING on DAILY with no lists.
         */
        fun initialState() = ProfileEarningState(Pair("", LoadingState.PROCESSING))
    }
}
