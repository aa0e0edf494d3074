// Stand-ins for ExoPlayer/Media3 extractor types that SeekTable and Dimensions name in this package:
// SeekPoint(a = timeUs, b = position, c = START), ArrayUtils.i is binarySearchFloor, Assertions.a checkArgument.
package abcde.known.unknown.who

interface SeekMap {
    fun isSeekable(): Boolean
    fun getSeekPoints(timeUs: Long): SeekPoints
    fun getDurationUs(): Long
}

data class SeekPoint(@JvmField val a: Long, @JvmField val b: Long) {
    companion object {
        @JvmField val c = SeekPoint(0, 0)
    }
}

class SeekPoints @JvmOverloads constructor(val first: SeekPoint, val second: SeekPoint = first)

object ArrayUtils {
    @JvmStatic
    fun i(array: LongArray, value: Long, inclusive: Boolean, stayInBounds: Boolean): Int {
        var index = array.binarySearch(value)
        if (index < 0) index = -(index + 2) else {
            do index-- while (index >= 0 && array[index] == value)
            if (inclusive) index++
        }
        return if (stayInBounds) maxOf(0, index) else index
    }
}

object Assertions {
    @JvmStatic
    fun a(expression: Boolean) = require(expression)

    @JvmStatic
    fun checkArgument(expression: Boolean, message: String) = require(expression) { message }
}
