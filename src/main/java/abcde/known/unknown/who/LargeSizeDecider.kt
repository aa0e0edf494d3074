package abcde.known.unknown.who

import coil.size.Dimension
import coil.size.Size

/**
 * Checks whether both dimensions of a size exceed 100; an undefined dimension counts as exceeding it.
 *
 * @see HardwareBitmapService
 */
class LargeSizeDecider(
    logger: Logger?
) : HardwareBitmapService {

    companion object {}

    override val isEnabled: Boolean
        get() = AvailabilityChecker.isAvailable(null)

    override fun exceedsLimit(size: Size): Boolean {
        // Only Pixels dimensions carry a number. Any other kind counts as Int.MAX_VALUE, so 200 by
        // undefined passes and 200 by 100 does not.
        return ((size.height as? Dimension.Pixels)?.px ?: Int.MAX_VALUE) > 100 &&
            ((size.width as? Dimension.Pixels)?.px ?: Int.MAX_VALUE) > 100
    }
}
