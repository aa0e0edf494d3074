// Stand-in for a minified name of a library: yj0.b is the UTF-8 charset (Kotlin's Charsets.UTF_8).
package abcde.known.unknown.who

import java.nio.charset.Charset

object yj0 {
    @JvmField
    val b: Charset = Charsets.UTF_8
}
