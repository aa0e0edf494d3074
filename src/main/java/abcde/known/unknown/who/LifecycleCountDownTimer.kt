/*
 * Wraps an Android CountDownTimer that runs from construction, splits each tick's remaining time
 * into days, hours, minutes and seconds for the listener, and cancels itself when the lifecycle
 * reaches ON_DESTROY. pause cancels the running timer but keeps the time left at the last tick, so
 * resume builds a fresh timer over that rest.
 */
package abcde.known.unknown.who

import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** A countdown that starts at once, reports days/hours/minutes/seconds each interval and stops when its lifecycle is destroyed. */
class LifecycleCountDownTimer(duration: Long, private val interval: Long, lifecycle: Lifecycle, private val listener: Listener) {
    interface Listener {
        fun onTimeUpdated(days: Long, hours: Long, minutes: Long, seconds: Long)
        fun onFinish()
    }

    private var remaining = duration
    private var timer: CountDownTimer? = null

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) cancel() })
        start()
    }

    private fun start() {
        timer = object : CountDownTimer(remaining, interval) {
            override fun onTick(millisUntilFinished: Long) {
                remaining = millisUntilFinished
                val s = millisUntilFinished / 1000
                // Example: 90061000 ms is 90061 s, which gives 1 day, 1 hour, 1 minute and 1
                // second.
                listener.onTimeUpdated(s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60)
            }

            override fun onFinish() {
                timer = null
                listener.onFinish()
            }
        }.start()
    }

    fun isActive() = timer != null

    fun pause() = cancel()

    fun resume() { if (timer == null && remaining > 0) start() }

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
