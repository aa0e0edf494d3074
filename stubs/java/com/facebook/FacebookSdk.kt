// Stand-in for the Facebook SDK's FacebookSdk: the auto-log-app-events flag, off without the SDK.
package com.facebook

object FacebookSdk {
    @JvmStatic
    fun getAutoLogAppEventsEnabled() = false
}
