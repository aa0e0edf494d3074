/*
 * Iterates over a SparseArrayCompat's values in index order, without the keys.
 */
package abcde.known.unknown.who

import androidx.collection.SparseArrayCompat

internal class SparseArrayIterator<out T>(private val array: SparseArrayCompat<T>) : Iterator<T> {
    private var position = 0

    override fun hasNext(): Boolean = array.size() > position

    override fun next(): T = array.valueAt(position++)
}
