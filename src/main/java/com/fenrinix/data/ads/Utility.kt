/*
 * Runs a block on the main thread.
 */
package com.fenrinix.data.ads

import android.os.Handler
import android.os.Looper

object Utility {
    fun runOnMainThread(block: () -> Unit) {
        // The block runs inline when already on the main thread; otherwise it is posted and runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
