package com.fenrinix.data.manager

import kotlinx.coroutines.Job

/**
 * Runs the cyclic ads of a session. N turns the cycle on or off, X stops the running cycle and
 * G releases what the last cycle held.
 */
class CyclicAdsManager {
    var isEnabled = false
        private set
    private var cycleJob: Job? = null

    fun N(enabled: Boolean) {
        isEnabled = enabled
    }

    fun X() {
        cycleJob?.cancel()
    }

    fun G() {
        cycleJob = null
    }
}
