package abcde.known.unknown.who

object LogUtils {
    /** Takes the result of a Log call, which has already written the line. */
    fun log(priorityResult: Int) = priorityResult
}
