package com.velvera.withdrawfunds.ui.home.state

import abcde.known.unknown.who.ViewState
import com.velvera.withdrawfunds.shared.base.WalletLibAdvanceBaseViewModel.LoadingState
import com.velvera.withdrawfunds.ui.home.model.WalletLibAppConfig
import com.velvera.withdrawfunds.ui.home.model.WalletLibCountry
import com.velvera.withdrawfunds.ui.home.model.WalletLibProvider

/** loadingState: (server call name, its state). */
data class WalletLibWithdrawConfigState(
    val loadingState: Pair<String, LoadingState> = "" to LoadingState.COMPLETED,
    val withdrawInfo: WalletLibAppConfig? = null,
    val isReloadRequest: Boolean = false,
    val errorMessage: String? = null,
    val withdrawOptions: List<WalletLibProvider>? = null,
    val top3withdrawOptions: List<WalletLibProvider>? = null,
    val providerCountries: List<WalletLibCountry>? = null
) : ViewState
