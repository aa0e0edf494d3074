/*
 * Keeps reusable segments in buckets chosen by thread id; each bucket holds a linked stack whose
 * head's limit stores the stack's total bytes. Swapping EMPTY_SEGMENT into a bucket marks it busy,
 * so take and recycle never block: while it is busy, take allocates a fresh Segment and recycle
 * drops the segment.
 */
package abcde.known.unknown.who

import java.util.concurrent.atomic.AtomicReference

internal object SegmentPool {
    internal const val MAX_SIZE = 64 * 1024

    private val EMPTY_SEGMENT = Segment(ByteArray(0), pos = 0, limit = 0, shared = false, owner = false)
    /**
     * Rounds down to a power of two so bucketForThread can mask the thread id; 4 processors give
     * highestOneBit(7) = 4 buckets.
     */
    private val HASH_BUCKET_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)
    private val hashBuckets = Array<AtomicReference<Segment?>>(HASH_BUCKET_COUNT) {
        AtomicReference()
    }

    @JvmStatic
    fun take(): Segment {
        val firstRef = bucketForThread()
        val first = firstRef.getAndSet(EMPTY_SEGMENT)

        return when {
            first === EMPTY_SEGMENT -> Segment()

            first == null -> {
                firstRef.set(null)
                Segment()
            }

            else -> {
                firstRef.set(first.next)
                first.next = null
                // Clears the running total kept in limit so the caller gets an empty segment.
                first.limit = 0
                first
            }
        }
    }

    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null) { "Failed requirement." }
        // Shared segments are left out of the pool.
        if (segment.shared) return

        val firstRef = bucketForThread()

        val first = firstRef.getAndSet(EMPTY_SEGMENT)

        if (first === EMPTY_SEGMENT) return

        val firstLimit = first?.limit ?: 0
        // Each bucket tops out at 65536 bytes: after eight recycles the head's limit reaches
        // 8*8192, so the ninth segment is dropped.
        if (firstLimit >= MAX_SIZE) {
            firstRef.set(first)
            return
        }
        segment.next = first
        segment.pos = 0
        // Each pooled segment adds 8192 bytes to the running total
        segment.limit = firstLimit + 8192
        firstRef.set(segment)
    }

    fun bucketForThread(): AtomicReference<Segment?> {
        val index = (Thread.currentThread().id and (HASH_BUCKET_COUNT - 1L)).toInt()
        return hashBuckets[index]
    }
}
