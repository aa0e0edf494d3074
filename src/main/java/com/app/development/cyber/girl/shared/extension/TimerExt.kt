package com.app.development.cyber.girl.shared.extension

import android.content.Context
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Counts [duration] down on the main thread, handing the seconds left to [doOnNext] each second. */
fun Context.startCountdown(duration: Duration, doOnNext: (Long) -> Unit, doOnFinish: () -> Unit): Job =
    CoroutineScope(Dispatchers.Main).launch {
        for (left in duration.inWholeSeconds downTo 1) {
            doOnNext(left)
            delay(1000)
        }
        doOnFinish()
    }

/** Runs [action] at once and [fallbackAction] after [duration], unless the job is cancelled first. */
fun Context.startAdTimer(duration: Duration, action: () -> Unit, fallbackAction: () -> Unit): Job =
    CoroutineScope(Dispatchers.Main).launch {
        action()
        delay(duration)
        fallbackAction()
    }
