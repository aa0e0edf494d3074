/*
 * Turns each transaction event into one server call through load. load first marks the event's key
 * PROCESSING. It then sets ERROR with the server message, or applies the event's own block to the
 * reply data. For a withdraw request, the reply's verification field picks the next phase. Code
 * and face checks only reset the phase to COMPLETED, and history also stores the returned list.
 */
package com.velvera.withdrawfunds.ui.withdrawtransaction.viewmodel

import com.velvera.withdrawfunds.shared.base.WalletLibAdvanceBaseViewModel
import com.velvera.withdrawfunds.shared.network.Params
import com.velvera.withdrawfunds.shared.network.WalletLibApi
import com.velvera.withdrawfunds.shared.network.WalletLibResponse
import com.velvera.withdrawfunds.ui.withdrawtransaction.event.WalletLibTransactionEvent
import com.velvera.withdrawfunds.ui.withdrawtransaction.state.WalletLibTransactionState

class WalletLibTransactionViewModel :
    WalletLibAdvanceBaseViewModel<WalletLibTransactionEvent, WalletLibTransactionState>(WalletLibTransactionState()) {

    override fun onEvent(event: WalletLibTransactionEvent) {
        when (event) {
            is WalletLibTransactionEvent.RequestMoneyWithdraw -> {
                // associate keeps the last value when two fields share a fieldType. For example,
                // [amout=5, accountName=A] becomes {amout=5, accountName=A}.
                val params = mapOf("providerId" to event.provider.id, "fields" to event.fields.associate { it.fieldType to it.fieldInputValue })
                load("requestMoneyWithdrawNew", params, { requestMoneyWithdrawNew(it) }) {
                    // "CODE" leads to the code step and "FACE" to the face step. Any other value,
                    // or a null reply, counts as done.
                    val next = when (it?.verification) {
                        "CODE" -> LoadingState.NEED_VERIFICATION
                        "FACE" -> LoadingState.NEED_FACE_VERIFICATION
                        else -> LoadingState.COMPLETED
                    }
                    // The reply's withdrawId is kept in the state. A null reply stores null.
                    copy(loadingState = "requestMoneyWithdrawNew" to next, withdrawId = it?.withdrawId)
                }
            }
            is WalletLibTransactionEvent.VerifyCode -> load("verifyWithdrawCode", mapOf("code" to event.code), { verifyWithdrawCode(it) }) { done("verifyWithdrawCode") }
            // VerifyFace sends no parameters.
            WalletLibTransactionEvent.VerifyFace -> load("verifyFaceCheck", emptyMap(), { verifyFaceCheck(it) }) { done("verifyFaceCheck") }
            WalletLibTransactionEvent.LoadHistory -> load("getTransactionHistory", emptyMap(), { getTransactionHistory(it) }) {
                // history is whatever data the reply holds, including null.
                copy(loadingState = "getTransactionHistory" to LoadingState.COMPLETED, history = it)
            }
        }
    }

    /**
     * Only the phase changes. An errorMessage left by an earlier failure stays in the state.
     */
    private fun WalletLibTransactionState.done(key: String) = copy(loadingState = key to LoadingState.COMPLETED)

    /**
     * call is an API member function that receives params. done builds the success state from the
     * reply data, which may be null.
     */
    private fun <T> load(key: String, params: Params, call: suspend WalletLibApi.(Params) -> WalletLibResponse<T>, done: WalletLibTransactionState.(T?) -> WalletLibTransactionState) {
        // Marks the key PROCESSING before the request, so a sheet already sees its own key in this
        // phase.
        setState { copy(loadingState = key to LoadingState.PROCESSING) }
        // request gets the call, the params, a failure handler that records ERROR with the
        // message, and a success handler that applies done to the reply.
        request(call, params, { msg -> setState { copy(loadingState = key to LoadingState.ERROR, errorMessage = msg) } }) { setState { done(it) } }
    }
}
