/*
 * Loads the withdraw home data in three separate server calls, one per event, and folds each reply
 * into one state object. Each load first marks its call name as processing. It then marks it
 * completed with the new data, or errored with the message, so the screen can tell which call a
 * loading state belongs to.
 */
package com.velvera.withdrawfunds.ui.home.viewmodel

import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.shared.base.WalletLibAdvanceBaseViewModel
import com.velvera.withdrawfunds.shared.network.Params
import com.velvera.withdrawfunds.shared.network.WalletLibApi
import com.velvera.withdrawfunds.shared.network.WalletLibResponse
import com.velvera.withdrawfunds.ui.home.event.WalletLibWithdrawConfigEvent
import com.velvera.withdrawfunds.ui.home.state.WalletLibWithdrawConfigState

class WalletLibWithdrawConfigViewModel :
    WalletLibAdvanceBaseViewModel<WalletLibWithdrawConfigEvent, WalletLibWithdrawConfigState>(WalletLibWithdrawConfigState()) {

    override fun onEvent(event: WalletLibWithdrawConfigEvent) {
        when (event) {
            is WalletLibWithdrawConfigEvent.LoadWithdrawInfo -> load("getWithdrawInfo", event.isReload, { getWithdrawInfo(it) }) {
                WalletLibInitializer.setUpdatedBalance(it?.userBalance)
                copy(withdrawInfo = it)
            }
            is WalletLibWithdrawConfigEvent.WithdrawInfoLoaded -> load("getCountryList", event.isReload, { getCountryList(it) }) {
                copy(providerCountries = it)
            }
            is WalletLibWithdrawConfigEvent.LoadWithdrawOptions ->
                load("getWithdrawedOptions", event.isReload, { getWithdrawedOptions(it + ("countryCode" to event.country?.countryCode)) }) {
                    copy(withdrawOptions = it?.withdrawOptions, top3withdrawOptions = it?.top3withdrawOptions)
                }
            WalletLibWithdrawConfigEvent.WithdrawOptionsLoaded -> {}
        }
    }

    private fun <T> load(
        key: String, reload: Boolean, call: suspend WalletLibApi.(Params) -> WalletLibResponse<T>,
        done: WalletLibWithdrawConfigState.(T?) -> WalletLibWithdrawConfigState
    ) {
        setState { copy(loadingState = key to LoadingState.PROCESSING, isReloadRequest = reload) }
        // On error the earlier data is kept; only the loading state and message change.
        request(call, emptyMap(), { msg -> setState { copy(loadingState = key to LoadingState.ERROR, errorMessage = msg) } }) {
            setState { done(it).copy(loadingState = key to LoadingState.COMPLETED) }
        }
    }
}
