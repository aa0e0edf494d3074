/*
 * The session screens' state: one loading pair naming the latest request type and its progress,
 * the last answer of each session request, installed apps, statistics, ad earnings and the last
 * error text.
 */
package com.app.development.cyber.girl.ui.session.state

import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingType
import com.app.development.cyber.girl.shared.base.ViewState
import com.app.development.cyber.girl.shared.model.UserStatistics
import com.app.development.cyber.girl.ui.session.model.SessionData
import com.app.development.cyber.girl.ui.user.model.CycleAdsEarnings
import com.velvera.invitefriends.shared.model.InstalledApps

/**
 * No reducer branch clears errorMessage, so it stays after later successes.
 */
data class SessionUiState(
    val loadingState: Pair<LoadingType, LoadingState> = LoadingType.EMPTY_STATE to LoadingState.COMPLETED,
    val activeSession: SessionData? = null,
    val syncSession: SessionData? = null,
    val endSession: SessionData? = null,
    val installedApps: InstalledApps? = null,
    val userStatistics: UserStatistics? = null,
    val cycleAdsEarning: CycleAdsEarnings? = null,
    val errorMessage: String? = null,
) : ViewState
