package abcde.known.unknown.who

object TimeFormatter {
    fun log(tag: String, msg: String) = CommonUtils.log(tag, msg)
}
