// Stand-ins for Coil-side types named in this package: ImageLoaderProvider is Coil's
// ImageLoaderFactory, SizeResolver the hardware-bitmap size decider contract.
package abcde.known.unknown.who

import coil.ImageLoader
import coil.size.e

interface ImageLoaderProvider {
    fun provideImageLoader(): ImageLoader
}

interface SizeResolver {
    val isEnabled: Boolean
    fun exceedsLimit(size: e): Boolean
}

object AvailabilityChecker {
    fun isAvailable(logger: Any?) = true
}
