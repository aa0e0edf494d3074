package abcde.known.unknown.who

import coil.size.c
import coil.size.e

/**
 * Checks whether both dimensions of a size exceed 100; an undefined dimension counts as exceeding it.
 *
 * @see SizeResolver
 */
class LargeSizeDecider(
    logger: Logger?
) : SizeResolver {

    companion object {}

    override val isEnabled: Boolean
        get() = AvailabilityChecker.isAvailable(null)

    override fun exceedsLimit(size: e): Boolean {
        // Only c.a dimensions carry a number. Any other kind counts as Int.MAX_VALUE, so 200 by
        // undefined passes and 200 by 100 does not.
        val isOverLimit = ((size.b() as? c.a)?.a ?: Int.MAX_VALUE) > 100 &&
            ((size.a() as? c.a)?.a ?: Int.MAX_VALUE) > 100

        return isOverLimit
    }
}
