/*
 * States on OfferwallLibBuilder's replayed state flow: empty, initialized with config, failed with
 * a message, or available with progress and an optional fragment.
 */
package com.velvera.offerwall.app.shared.model

import androidx.fragment.app.Fragment

sealed class OfferwallLibState {
    object EmptyState : OfferwallLibState()
    data class OnOfferwallLibInitialized(val config: OfferwallConfig?) : OfferwallLibState()
    data class OnOfferwallLibInitializedFailure(val message: String) : OfferwallLibState()
    data class OnOfferwallLibAvailable(val loadingState: LoadingState, val fragment: Fragment?) : OfferwallLibState()
}
