// Stand-in for the FaceTec face-verification SDK wrapper (an identity service that can't be had):
// starts when [available], and a check passes when [passes].
package com.velvera.facetec.lib

import android.app.Activity

object FaceTecLibBuilder {
    var available = true
    var passes = true
    private var initialized = false

    fun isInitialized() = initialized

    fun init(activity: Activity, onResult: (Boolean) -> Unit) {
        initialized = available
        onResult(initialized)
    }

    fun startVerification(activity: Activity, onSuccess: () -> Unit, onCancelled: () -> Unit) = if (passes) onSuccess() else onCancelled()
}
