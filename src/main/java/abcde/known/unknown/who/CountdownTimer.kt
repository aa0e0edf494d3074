/*
 * Runs a countdown as a coroutine in the given lifecycle's scope, so it is cancelled along with
 * that scope. The setters return the timer for chaining, and build returns it unchanged. start
 * launches a loop that ticks the listener, waits one interval and subtracts it, until nothing
 * remains.
 */
package abcde.known.unknown.who

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Counts down in the lifecycle's scope, ticking hours, minutes and seconds left every interval. */
class CountdownTimer(private val lifecycle: Lifecycle) {
    interface Listener {
        fun onFinish()
        fun onTick(hours: Long, minutes: Long, seconds: Long)
    }

    private var remaining = 0L
    private var interval = 1000L
    private var listener: Listener? = null
    private var job: Job? = null
    val isRunning get() = job?.isActive == true

    fun setTotalTime(ms: Long) = apply { remaining = ms }
    fun setInterval(ms: Long) = apply { interval = ms }
    fun setListener(listener: Listener) = apply { this.listener = listener }
    fun build() = this
    fun updateTime(ms: Long) { remaining = ms }

    fun start() {
        // Any earlier job is cancelled before the next one is launched.
        job?.cancel()
        job = lifecycle.coroutineScope.launch {
            while (remaining > 0) {
                // Ticks use whole seconds: 3725000 ms gives s = 3725, which is reported as 1 hour,
                // 2 minutes and 5 seconds.
                val s = remaining / 1000
                listener?.onTick(s / 3600, s / 60 % 60, s % 60)
                delay(interval)
                // When remaining is not a multiple of the interval it drops below zero; the loop
                // ends and the final tick still reports 0, 0, 0.
                remaining -= interval
            }
            listener?.onTick(0, 0, 0)
            listener?.onFinish()
        }
    }

    /**
     * stop keeps remaining, so a later start resumes from it. cancel zeroes it, so a later start
     * skips the loop and goes straight to the final tick and onFinish.
     */
    fun stop() { job?.cancel() }
    fun cancel() { job?.cancel(); remaining = 0 }
}
