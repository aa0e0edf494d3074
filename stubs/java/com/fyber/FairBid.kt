// Stand-in for the FairBid (Digital Turbine) SDK, an ad service: start only records that it started.
package com.fyber

import android.app.Activity

class FairBid private constructor(val appId: String) {
    fun start(activity: Activity) { started = true }

    companion object {
        private var started = false
        @JvmStatic fun configureForAppId(appId: String) = FairBid(appId)
        @JvmStatic fun hasStarted() = started
    }
}
