/*
 * Base for the wallet's MVI view models. A subclass supplies onEvent and changes its single
 * StateFlow only through setState. Server calls go through request, which launches in
 * viewModelScope and reports either the result or an error message.
 */
package com.velvera.withdrawfunds.shared.base

import abcde.known.unknown.who.StateEventFlow
import abcde.known.unknown.who.ViewIntent
import abcde.known.unknown.who.ViewState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.shared.network.Params
import com.velvera.withdrawfunds.shared.network.WalletLibApi
import com.velvera.withdrawfunds.shared.network.WalletLibResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class WalletLibAdvanceBaseViewModel<INTENT : ViewIntent, STATE : ViewState>(initialState: STATE) : ViewModel() {

    enum class LoadingState { PROCESSING, COMPLETED, ERROR, NEED_VERIFICATION, NEED_FACE_VERIFICATION }

    private val state = MutableStateFlow(initialState)

    /** The state; each event handed to it goes to onEvent. */
    val eventHandler: StateEventFlow<STATE, INTENT> = object : StateEventFlow<STATE, INTENT>, StateFlow<STATE> by state {
        override fun handleEvent(event: INTENT) = onEvent(event)
    }

    /**
     * Both accessors return the same eventHandler object.
     */
    fun stateEvents() = eventHandler
    fun stateEventFlow() = eventHandler

    protected abstract fun onEvent(event: INTENT)

    /**
     * update may run reduce again if another thread changed the state in between, so reduce must
     * have no side effects.
     */
    protected fun setState(reduce: STATE.() -> STATE) = state.update(reduce)

    /** One wallet server call with the user's parameters; a failed call or a false status gives its message. */
    protected fun <T> request(
        call: suspend WalletLibApi.(Params) -> WalletLibResponse<T>, params: Params, onError: (String) -> Unit, onResult: (T?) -> Unit
    ) = viewModelScope.launch {
        val response = WalletLibInitializer.call(call, params)
        // A true status can still pass a null result to onResult; the caller's params are merged
        // over the user id.
        if (response?.status == true) onResult(response.result) else onError(response?.statusText ?: "Something went wrong, please try again.")
    }
}
