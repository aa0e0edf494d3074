/*
 * Turns queued events into a StateFlow. Each handleEvent puts the event in a buffered channel, and
 * a running fold applies reduceState to the previous state.
 */
package com.app.development.cyber.girl.shared.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn

/** Folds each handled event into the state with reduceState, in [scope]. */
class StateReducerFlowImpl<STATE : Any, EVENT : Any>(
    initialState: STATE,
    reduceState: (state: STATE, event: EVENT) -> STATE,
    scope: CoroutineScope,
) : StateReducerFlow<STATE, EVENT> {

    private val inputChannel = Channel<EVENT>(Channel.BUFFERED)

    /**
     * Eagerly starts the fold at construction, so events handled before any collector appears
     * still change the state. StateFlow skips a result equal to the current state.
     */
    private val stateFlow: StateFlow<STATE> = inputChannel.receiveAsFlow()
        .runningFold(initialState) { state, event -> reduceState(state, event) }
        .stateIn(scope, SharingStarted.Eagerly, initialState)

    override fun handleEvent(event: EVENT) {
        // trySend fails when the buffer (64 by default) is full or the channel is closed. check
        // then throws IllegalStateException instead of losing the event silently.
        check(inputChannel.trySend(event).isSuccess) { "Missed event $event!" }
    }

    override suspend fun collect(collector: FlowCollector<STATE>): Nothing = stateFlow.collect(collector)

    override val replayCache: List<STATE> get() = stateFlow.replayCache

    override val value: STATE get() = stateFlow.value
}
