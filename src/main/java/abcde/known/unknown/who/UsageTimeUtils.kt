package abcde.known.unknown.who

object UsageTimeUtils {
    /** The span from earlier to later, in ms. */
    fun durationBetween(later: Long, earlier: Long) = later - earlier
}
