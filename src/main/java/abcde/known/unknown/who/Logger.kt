/*
 * Formats a message with String.format and writes it at debug level under a fixed tag.
 */
package abcde.known.unknown.who

import android.util.Log

/** A tagged log: Logger.tag("X").log("format %s", arg). */
class Logger private constructor(private val tag: String) {
    fun log(format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }

    companion object {
        fun tag(tag: String) = Logger(tag)
    }
}
