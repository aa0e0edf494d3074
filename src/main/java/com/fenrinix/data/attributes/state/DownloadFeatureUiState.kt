/*
 * Immutable UI state for the download feature: what is loading and how far it got, the loaded
 * config and an error message.
 */
package com.fenrinix.data.attributes.state

import com.fenrinix.data.base.view.downloadfeature.model.DownloadFeatureConfigResponse

data class DownloadFeatureUiState(
    val loadingInfo: LoadingInfo = LoadingInfo(),
    val config: DownloadFeatureConfigResponse? = null,
    val errorMessage: String? = null,
) {
    companion object {
        enum class LoadingType { NONE, CONFIG, ACTION_COMPLETE }
        enum class LoadingState { IDLE, PROCESSING, COMPLETED, FAILED }
        /**
         * The defaults NONE and IDLE describe a state with nothing loading.
         */
        data class LoadingInfo(val type: LoadingType = LoadingType.NONE, val state: LoadingState = LoadingState.IDLE)
    }
}
