/*
 * Keeps the download-feature screen state as a reducer over events. StepReady marks the action as
 * processing and launches a submit of the step for the current user. The reply comes back as
 * StepResult, which sets the state to completed or failed and keeps the old config when the reply
 * has none. The other events put in a new config and set the loading info for a page change or a
 * config load.
 */
package com.fenrinix.data.base.view.downloadfeature.viewmodel

import abcde.known.unknown.who.DownloadFeatureEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.development.cyber.girl.shared.base.StateReducerFlow
import com.app.development.cyber.girl.shared.base.StateReducerFlowImpl
import com.fenrinix.data.Monetization
import com.fenrinix.data.attributes.state.DownloadFeatureUiState
import com.fenrinix.data.attributes.state.DownloadFeatureUiState.Companion.LoadingInfo
import com.fenrinix.data.attributes.state.DownloadFeatureUiState.Companion.LoadingState
import com.fenrinix.data.attributes.state.DownloadFeatureUiState.Companion.LoadingType
import com.fenrinix.data.network.MonetizationRepository
import kotlinx.coroutines.launch

/** Sends each ready step to the server; the answer (the updated flow, or an error) becomes the new state. */
class DownloadAdsViewModel : ViewModel() {
    val stateFlow: StateReducerFlow<DownloadFeatureUiState, DownloadFeatureEvent> = StateReducerFlowImpl(DownloadFeatureUiState(), ::reduce, viewModelScope)

    private fun reduce(state: DownloadFeatureUiState, event: DownloadFeatureEvent) = when (event) {
        is DownloadFeatureEvent.StepReady -> {
            viewModelScope.launch {
                val answer = MonetizationRepository.submitStep(Monetization.userId, event.step, event.isTriggerBeforeSession)
                // The error message is passed only when data is null, so a reply with both data
                // and a message counts as a success with no error.
                stateFlow.handleEvent(DownloadFeatureEvent.StepResult(answer.data, answer.message.takeIf { answer.data == null }))
            }
            // The reducer returns at once with PROCESSING. The server call runs later in
            // viewModelScope and ends the wait by sending StepResult.
            state.copy(loadingInfo = LoadingInfo(LoadingType.ACTION_COMPLETE, LoadingState.PROCESSING))
        }
        is DownloadFeatureEvent.StepResult -> DownloadFeatureUiState(
            LoadingInfo(LoadingType.ACTION_COMPLETE, if (event.config != null) LoadingState.COMPLETED else LoadingState.FAILED), event.config ?: state.config, event.errorMessage
        )
        is DownloadFeatureEvent.PageChanged -> state.copy(config = event.config, loadingInfo = LoadingInfo())
        is DownloadFeatureEvent.ConfigLoaded -> state.copy(config = event.config, loadingInfo = LoadingInfo(LoadingType.CONFIG, LoadingState.COMPLETED))
        is DownloadFeatureEvent.ConfigError -> state.copy(config = event.config, loadingInfo = LoadingInfo(LoadingType.CONFIG, LoadingState.FAILED))
    }
}
