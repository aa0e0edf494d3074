/*
 * A StateFlow that also takes events through handleEvent.
 */
package abcde.known.unknown.who

import kotlinx.coroutines.flow.StateFlow

interface StateEventFlow<STATE, EVENT> : StateFlow<STATE> {
    fun handleEvent(event: EVENT)
}
