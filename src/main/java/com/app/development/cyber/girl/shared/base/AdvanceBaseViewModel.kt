/*
 * Base for the intent/state view models: intents given to _state's handleEvent are folded by the
 * subclass's reduceState into the published state.
 */
package com.app.development.cyber.girl.shared.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

abstract class AdvanceBaseViewModel<INTENT : ViewIntent, STATE : ViewState>(initialState: STATE) : ViewModel() {

    enum class LoadingState { PROCESSING, COMPLETED, ERROR, SECURITY_ERROR, RELOAD }

    enum class LoadingType {
        EMPTY_STATE, GET_NOTIFICATION_STATE, GET_ONGOING_SESSION, NEED_TO_OPEN_APP, SESSION_END,
        SYNC_FOCUS_TIME, USER_STATE_DATA
    }

    /**
     * It is created lazily on first access and folds in viewModelScope, so reduction stops when
     * the view model is cleared.
     */
    val _state: StateReducerFlow<STATE, INTENT> by lazy {
        StateReducerFlowImpl(initialState, ::reduceState, viewModelScope)
    }

    val eventHandler get() = _state

    abstract fun reduceState(currentState: STATE, event: INTENT): STATE
}
