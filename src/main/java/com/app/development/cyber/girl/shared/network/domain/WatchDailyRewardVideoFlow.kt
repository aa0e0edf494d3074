package com.app.development.cyber.girl.shared.network.domain

import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.user.model.EarnCoins
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits at most one value per collection; param reaches dailyVideoGif unchanged and its result is
 * emitted directly.
 */
internal suspend fun FlowCollector<ObjectBaseModel<EarnCoins>>.emitDailyRewardVideo(param: Map<String, Any>) {
    // Failures of the call or of the emit are swallowed; nothing is emitted then.
    runCatching {
        emit(UserRepository.safeApiCall { UserRepository.appUrlApiClient.dailyVideoGif(param) })
    }
}
