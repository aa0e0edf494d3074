/*
 * Joins a throwable's message with each cause's message, one per line; a null message appears as
 * "null".
 */
package abcde.known.unknown.who

fun fullStackMessageOf(e: Throwable): String {
    return e.fullStackMessage()
}

/**
 * Nối message của chuỗi cause
 */
fun Throwable.fullStackMessage(): String = buildString {
    append(message)
    var t: Throwable? = cause
    while (t != null) {
        append('\n').append(t.message)
        t = t.cause
    }
}
