/*
 * States on the replayed UI flow: setup emits initialized or its failure message, and start emits
 * the ready home fragment.
 */
package com.velvera.withdrawfunds.shared.model

import androidx.fragment.app.Fragment

sealed class WalletLibUiState {
    object OnWalletLibInitialized : WalletLibUiState()
    data class OnWalletLibInitializedFailure(val errorMessage: String) : WalletLibUiState()
    data class OnWalletLibUIAvailable(val loadingState: LoadingState, val fragment: Fragment?) : WalletLibUiState()
}

enum class LoadingState { COMPLETED, ERROR }
