// Stand-in for the Facebook SDK's FacebookSdk under its minified name: p is the auto-log-app-events
// flag, off without the SDK.
package com.facebook

object c {
    @JvmStatic
    fun p() = false
}
