// Stand-in for the Appodeal SDK's initialization result types (see com.appodeal.ads.Appodeal).
package com.appodeal.ads.initializing

class ApdInitializationError(val message: String?)

fun interface ApdInitializationCallback {
    fun onInitializationFinished(errors: MutableList<ApdInitializationError>?)
}
