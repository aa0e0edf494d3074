// Stand-ins for kotlin-stdlib internals named in this package (CharProgression's constructor, the
// FileTreeWalk and Intrinsics checks, PlatformImplementations, the short-named collection helpers).
package abcde.known.unknown.who

import java.io.File
import kotlin.io.FileWalkDirection

open class CharProgression(start: Char, endInclusive: Char, val step: Int) : Iterable<Char> {
    val first = start
    val last = endInclusive

    override fun iterator(): CharIterator = (first..last step step).iterator()
}

open class FileExtensionsBase

class FileWalker(start: File, direction: FileWalkDirection) : Sequence<File> by start.walk(direction)

object ParameterChecks {
    @JvmStatic
    fun checkNotNull(value: Any?, name: String) {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
    }
}

/** j: checkNotNullExpressionValue, k: checkNotNullParameter, f: areEqual. */
object Intrinsics {
    @JvmStatic
    fun j(value: Any?, expression: String) {
        if (value == null) throw NullPointerException("$expression must not be null")
    }

    @JvmStatic
    fun k(value: Any?, name: String) = ParameterChecks.checkNotNull(value, name)

    @JvmStatic
    fun checkNotNullParameter(value: Any?, name: String) = ParameterChecks.checkNotNull(value, name)

    @JvmStatic
    fun f(first: Any?, second: Any?) = first == second
}

open class ThrowableHandler {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {}
}

object EmptyCollections {
    @JvmStatic
    fun <T> emptyList(): List<T> = listOf()
}

object CollectionSizes {
    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>, default: Int) = if (iterable is Collection<*>) iterable.size else default
}
