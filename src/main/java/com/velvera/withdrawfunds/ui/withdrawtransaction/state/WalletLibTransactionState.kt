/*
 * Holds what the transaction sheets render.
 */
package com.velvera.withdrawfunds.ui.withdrawtransaction.state

import abcde.known.unknown.who.ViewState
import com.velvera.withdrawfunds.shared.base.WalletLibAdvanceBaseViewModel.LoadingState
import com.velvera.withdrawfunds.ui.withdrawtransaction.model.WalletLibTransactionHistory

/**
 * loadingState pairs the key of the last request with its phase. The default key matches none of
 * the keys the sheets check, so nothing renders before the first request.
 */
data class WalletLibTransactionState(
    val loadingState: Pair<String, LoadingState> = "" to LoadingState.COMPLETED,
    val errorMessage: String? = null,
    val withdrawId: String? = null,
    val history: List<WalletLibTransactionHistory>? = null
) : ViewState
