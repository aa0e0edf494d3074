package com.app.development.cyber.girl.shared.base.activitybase

import abcde.known.unknown.who.SettingsManager
import com.app.development.cyber.girl.ui.session.state.SessionUiState
import kotlinx.coroutines.delay

internal suspend fun observeSessionEvent(activity: CyclicAdsBaseActivity<*, *, *, *>, sessionUiState: SessionUiState) {
    // Auto ads stay off until the first callback passed to start turns them back on.
    SettingsManager.isAutoAdsEnabled = false
    delay(400)
    activity.cycleAdManager?.start(
        sessionUiState.cycleAdsEarning?.youtubePlaybackDetails,
        { SettingsManager.isAutoAdsEnabled = true },
        {}
    )
}
