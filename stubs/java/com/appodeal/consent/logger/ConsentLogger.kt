// Stand-in for the Appodeal consent module's logger (not served here).
package com.appodeal.consent.logger

import android.util.Log

object ConsentLogger {
    fun log(message: String, t: Throwable?) {
        Log.d("ConsentLogger", message, t)
    }
}
