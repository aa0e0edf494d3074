package com.velvera.withdrawfunds.ui.home.event

import abcde.known.unknown.who.ViewIntent
import com.velvera.withdrawfunds.ui.home.model.WalletLibCountry

/**
 * Intents for the withdraw config view model. The info, country and option events each start one
 * server call; WithdrawOptionsLoaded is accepted but changes nothing.
 */
sealed class WalletLibWithdrawConfigEvent : ViewIntent {
    data class LoadWithdrawInfo(val isReload: Boolean) : WalletLibWithdrawConfigEvent()
    data class WithdrawInfoLoaded(val isReload: Boolean) : WalletLibWithdrawConfigEvent()
    object WithdrawOptionsLoaded : WalletLibWithdrawConfigEvent()
    data class LoadWithdrawOptions(val isReload: Boolean, val country: WalletLibCountry?) : WalletLibWithdrawConfigEvent()
}
