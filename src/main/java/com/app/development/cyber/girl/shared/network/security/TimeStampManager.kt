/*
 * Estimates the backend's current time as backendTimeStamp plus the milliseconds since
 * completedTimeStamp. Both fields are set from outside.
 */
package com.app.development.cyber.girl.shared.network.security

object TimeStampManager {

    var backendTimeStamp: Long? = null
    var completedTimeStamp: Long? = null

    fun getTimeStampDiff(): Long {
        val completed = completedTimeStamp
        return if (completed != null) {
            val diff = System.currentTimeMillis() - completed
            // For example, a backend time of 1000000 with 500 ms elapsed gives 1000500. The result
            // is -1 if backendTimeStamp was never set.
            backendTimeStamp?.plus(diff) ?: -1
        } else {
            backendTimeStamp ?: -1
        }
    }
}
