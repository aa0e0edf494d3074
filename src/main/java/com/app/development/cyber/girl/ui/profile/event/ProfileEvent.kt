/*
 * Defines the profile screen's intents: an earnings request for a filter type, a result that
 * carries the optional earnings list together with that same type, and a failure with an optional
 * message.
 */
package com.app.development.cyber.girl.ui.profile.event

import com.app.development.cyber.girl.shared.base.ViewIntent
import com.app.development.cyber.girl.ui.profile.model.ProfileEarnings
import com.app.development.cyber.girl.ui.profile.state.ProfileEarningState.Companion.EarningFilterType

sealed class ProfileEvent : ViewIntent {

    data class RequestGetEarnings(
        val type: EarningFilterType,
    ) : ProfileEvent()

    data class OnEarningStatsAvailable(
        val data: List<ProfileEarnings>?,
        val type: EarningFilterType
    ) : ProfileEvent()

    data class OnFailure(
        val errorMessage: String?,
    ) : ProfileEvent()
}
