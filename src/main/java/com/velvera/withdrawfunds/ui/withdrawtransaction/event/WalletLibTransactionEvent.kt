/*
 * Lists the four requests the transaction sheets can send to the transaction view model. Each case
 * there becomes one server call under its own loadingState key.
 */
package com.velvera.withdrawfunds.ui.withdrawtransaction.event

import abcde.known.unknown.who.ViewIntent
import com.velvera.withdrawfunds.ui.home.model.WalletLibProvider
import com.velvera.withdrawfunds.ui.withdrawtransaction.model.WalletLibInputFormat

sealed class WalletLibTransactionEvent : ViewIntent {
    /**
     * fields become a map from fieldType to the input value, sent with the provider's id.
     */
    data class RequestMoneyWithdraw(val fields: List<WalletLibInputFormat>, val provider: WalletLibProvider) : WalletLibTransactionEvent()
    data class VerifyCode(val code: String) : WalletLibTransactionEvent()
    object VerifyFace : WalletLibTransactionEvent()
    object LoadHistory : WalletLibTransactionEvent()
}
