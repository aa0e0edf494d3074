/*
 * A StateFlow of STATE that also takes EVENT inputs through handleEvent.
 */
package com.app.development.cyber.girl.shared.base

import kotlinx.coroutines.flow.StateFlow

interface StateReducerFlow<STATE : Any, EVENT : Any> : StateFlow<STATE> {
    fun handleEvent(event: EVENT)
}
