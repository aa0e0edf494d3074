package com.app.development.cyber.girl.shared.network.domain

import com.app.development.cyber.girl.shared.model.AppConfig
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits at most one value per collection, and param is passed to versionCheck unchanged.
 */
internal suspend fun FlowCollector<ObjectBaseModel<AppConfig>>.emitVersionCheck(param: Map<String, Any>) {
    // Failures of the call or of the emit are swallowed; nothing is emitted then.
    runCatching {
        val response = UserRepository.safeApiCall { UserRepository.appUrlApiClient.versionCheck(param) }
        emit(response)
    }
}
