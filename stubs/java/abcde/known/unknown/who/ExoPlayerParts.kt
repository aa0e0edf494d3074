// Stand-ins for ExoPlayer/Media3 extractor types that SeekTable and Dimensions name in this package:
// SeekMap, SeekPoint(s), binarySearchFloor (ArrayUtils) and Assertions.checkArgument.
package abcde.known.unknown.who

interface SeekMap {
    fun isSeekable(): Boolean
    fun getSeekPoints(timeUs: Long): SeekPoints
    fun getDurationUs(): Long
}

data class SeekPoint(@JvmField val timeUs: Long, @JvmField val position: Long) {
    companion object {
        @JvmField val START = SeekPoint(0, 0)
    }
}

class SeekPoints @JvmOverloads constructor(val first: SeekPoint, val second: SeekPoint = first)

object ArrayUtils {
    @JvmStatic
    fun binarySearchFloor(array: LongArray, value: Long, inclusive: Boolean, stayInBounds: Boolean): Int {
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
    fun checkArgument(expression: Boolean) = require(expression)

    @JvmStatic
    fun checkArgument(expression: Boolean, message: String) = require(expression) { message }
}
