// Stand-in for a minified name of the Kotlin standard library's collection functions.
package abcde.known.unknown.who

object ko0 {
    fun <T> L0(list: List<T>): T = list.last()
    fun <T> J0(list: List<T>): T = list.first()
}
