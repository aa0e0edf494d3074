// Stand-ins for okio internals named in this package: Segment, and RandomAccessSource (okio's FileHandle).
package abcde.known.unknown.who

import java.io.Closeable

class Segment(val data: ByteArray, var pos: Int, var limit: Int, var shared: Boolean, var owner: Boolean) {
    var next: Segment? = null
    var prev: Segment? = null

    constructor() : this(ByteArray(8192), 0, 0, false, true)
}

abstract class RandomAccessSource(val readWrite: Boolean) : Closeable {
    abstract fun read(fileOffset: Long, array: ByteArray, arrayOffset: Int, byteCount: Int): Int
    abstract fun size(): Long
}
