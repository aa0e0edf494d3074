package abcde.known.unknown.who

import com.fenrinix.data.ads.LoaderType

/** Which network showed the last ad. */
object LoaderTypeTracker {
    var currentLoader: LoaderType? = null
        private set

    fun setCurrentLoader(type: LoaderType) {
        currentLoader = type
    }
}
