// Stand-ins for Coil-internal types named in this package: HardwareBitmapService is Coil's
// internal hardware-bitmap size decider contract, AvailabilityChecker its file-descriptor check.
package abcde.known.unknown.who

import coil.size.Size

interface HardwareBitmapService {
    val isEnabled: Boolean
    fun exceedsLimit(size: Size): Boolean
}

object AvailabilityChecker {
    fun isAvailable(logger: Any?) = true
}
