package com.fenrinix.data

import kotlinx.coroutines.delay

// Runs the action once after the initial delay, or repeatedly every repeatMillis if that is positive.
internal suspend fun startCoroutineTimer(
    delayMillis: Long = 0,
    repeatMillis: Long = 0,
    action: () -> Unit
) {
    delay(delayMillis)
    if (repeatMillis > 0) {
        // Loops until the calling coroutine is cancelled, with delay as the cancellation point.
        while (true) {
            action()
            delay(repeatMillis)
        }
    } else {
        action()
    }
}
