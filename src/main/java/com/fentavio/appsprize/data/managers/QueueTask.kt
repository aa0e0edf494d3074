package com.fentavio.appsprize.data.managers

/** A queued unit of work; it tells its Callback when it is done so the next one can run. */
interface QueueTask {
    interface Callback {
        fun onFinished()
    }
}
