package abcde.known.unknown.who

import android.util.Log

/** Logs [message] under this string as the tag. */
fun String.log(message: String) {
    Log.d(this, message)
}
