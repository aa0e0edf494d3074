/*
 * Reads bytes at absolute offsets from a RandomAccessFile, with every method synchronized on this
 * instance so one call's seek and read are not interleaved with another's.
 */
package abcde.known.unknown.who

import java.io.RandomAccessFile

internal class RandomAccessFileSource(
    readWrite: Boolean,
    private val randomAccessFile: RandomAccessFile
    ) : RandomAccessSource(readWrite) {

    @Synchronized override fun read(fileOffset: Long, array: ByteArray, arrayOffset: Int, byteCount: Int): Int {
        randomAccessFile.seek(fileOffset)
        var resultCount = 0
        // Loops because one read may return fewer bytes than asked; asking for 100 with 60 left
        // returns 60, and the next call at the end returns -1. A byteCount of 0 returns 0.
        while (resultCount < byteCount) {
            val read = randomAccessFile.read(array, arrayOffset + resultCount, byteCount - resultCount)
            if (read == -1) {
                return if (resultCount == 0) {
                    -1
                } else {
                    resultCount
                }
            }
            resultCount += read
        }
        return resultCount
    }

    @Synchronized override fun close() {
        randomAccessFile.close()
    }

    @Synchronized override fun size(): Long {
        return randomAccessFile.length()
    }
}
