/*
 * Turns events into a stream of states. handleEvent queues each event in a buffered channel, and a
 * running fold applies reduceState to the previous state and the event. The result is held as a
 * StateFlow in the given scope, and collect, value and replayCache all read that StateFlow.
 */
package com.velvera.offerwall.app.shared.base

import abcde.known.unknown.who.StateEventFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn

class StateReducerFlowImpl<STATE, EVENT>(
    initialState: STATE,
    reduceState: (state: STATE, event: EVENT) -> STATE,
    scope: CoroutineScope,
) : StateEventFlow<STATE, EVENT> {

    private val inputChannel = Channel<EVENT>(Channel.BUFFERED)
    /**
     * SharingStarted.Eagerly starts the fold as soon as the object is built, so events are reduced
     * even when no one is collecting. Because it is a StateFlow, a new state equal to the previous
     * one is not emitted again.
     */
    private val stateFlow: StateFlow<STATE> =
        inputChannel.receiveAsFlow()
            .runningFold(
                initial = initialState,
                operation = { state, event -> reduceState(state, event) },
            ).stateIn(
                scope, SharingStarted.Eagerly, initialState,
            )

    override fun handleEvent(event: EVENT) {
        // trySend does not suspend. On a BUFFERED channel it fails only when the buffer is full or
        // the channel is closed, and check then throws IllegalStateException instead of dropping
        // the event.
        val isSuccess = inputChannel.trySend(event).isSuccess
        check(isSuccess) {
            "Missed event $event! " +
                "You are doing something wrong during state transformation."
        }
    }

    override suspend fun collect(collector: FlowCollector<STATE>): Nothing {
        stateFlow.collect(collector)
    }

    override val replayCache: List<STATE>
        get() = stateFlow.replayCache

    override val value: STATE
        get() = stateFlow.value
}
