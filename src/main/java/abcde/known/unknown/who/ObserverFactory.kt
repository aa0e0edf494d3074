/*
 * Wraps a lambda as a LiveData Observer that passes each nullable value on.
 */
package abcde.known.unknown.who

import androidx.lifecycle.Observer

object ObserverFactory {
    fun <T> createObserver(block: (T?) -> Unit): Observer<T?> = Observer { block(it) }
}
