/*
 * Runs one Robolectric check each on helpers: expression functions, a segment pool, a file source,
 * a seek table, a char range, JSON lookup, key message encoding, an image size decider, a crash
 * guard and an image loader holder. Each test makes one call and compares the result with a value
 * worked out by hand.
 */
package abcde.known.unknown.who

import coil.size.Dimension
import coil.size.Size
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class LibraryFragmentsTest {
    /**
     * Both contexts are passed to every function call and hold no set-up values.
     */
    private val context = EvaluationContext()
    private val expression = com.yandex.div.evaluable.ExpressionContext()

    @Test
    fun multiplyFunctionMultipliesItsArguments() {
        // 2 × 3 × 4 = 24.0.
        assertEquals(24.0, MultiplyFunction.c(context, expression, listOf(2.0, 3.0, 4.0)))
    }

    @Test
    fun arrayFunctionsReadAnElementOfTheirType() {
        val array = JSONArray("[\"a\", [1, 2]]")
        // Index 0 holds the string "a".
        assertEquals("a", GetArrayStringFunction.c(context, expression, listOf(array, 0L)))
        // Index 1 holds [1, 2], so the returned array has length 2.
        assertEquals(2, (GetArrayFromArrayFunction.evaluate(context, expression, listOf(array, 1L)) as JSONArray).length())
        // Index 0 is a string, not an array, so reading it as an array throws.
        assertThrows(IllegalStateException::class.java) { GetArrayFromArrayFunction.evaluate(context, expression, listOf(array, 0L)) }
    }

    @Test
    fun dictFunctionsReadAUrlByItsKeyPath() {
        val dict = JSONObject("""{"a": {"u": "https://example.org/p"}, "b": "no url"}""")
        // The key path "a" then "u" reaches the nested URL string.
        assertEquals(UrlValue("https://example.org/p"), GetDictUrlFunction.c(context, expression, listOf(dict, "a", "u")))
        // The value under "b", "no url", cannot be returned as a URL, so the call throws.
        assertThrows(IllegalStateException::class.java) { GetUrlFromDictFunction.c(context, expression, listOf(dict, "b")) }
    }

    @Test
    fun segmentPoolLendsAndTakesBackASegment() {
        // A segment with limit set to 100 is returned to the pool.
        val segment = SegmentPool.take().apply { limit = 100 }
        SegmentPool.recycle(segment)
        // The next take hands back the same instance.
        assertSame(segment, SegmentPool.take())
        // Its limit is back to 0, so a reused segment starts empty.
        assertEquals(0, segment.limit)
    }

    @Test
    fun randomAccessSourceReadsAtAnOffset() {
        val file = File.createTempFile("source", null).apply { writeText("hello world") }
        RandomAccessFileSource(false, RandomAccessFile(file, "r")).use {
            val bytes = ByteArray(5)
            // In "hello world", offset 6 is the 'w', so reading 5 bytes there returns 5 and gives
            // "world".
            assertEquals(5, it.read(6, bytes, 0, 5))
            assertEquals("world", String(bytes))
        }
    }

    @Test
    fun seekTableFindsTheSeekPointsAroundATime() {
        // 700 falls between the entries 500 and 900, so the pair brackets it. Each point is paired
        // with 10 and 20 from the first array.
        val points = SeekTable(longArrayOf(10, 20), longArrayOf(500, 900), 1000).getSeekPoints(700)
        assertEquals(SeekPoint(500, 10), points.first)
        assertEquals(SeekPoint(900, 20), points.second)
    }

    @Test
    fun charRangeIteratesItsCharacters() {
        // Both ends are included, so 'a' to 'd' gives four characters.
        assertEquals("abcd", CharRange('a', 'd').joinToString(""))
        // A range whose start is after its end equals EMPTY.
        assertEquals(CharRange.EMPTY, CharRange('z', 'a'))
    }

    @Test
    fun getOrNullReadsOptionalKeys() {
        val json = JSONObject("""{"a": 1, "b": null}""")
        // A present key returns its value.
        assertEquals(1, json.getOrNull("a"))
        // An explicit JSON null and a missing key both come back as null.
        assertNull(json.getOrNull("b"))
        assertNull(json.getOrNull("c"))
    }

    @Test
    fun keyMessageRoundTripsThroughItsEncoding() {
        // Builds the message, encodes it, and parses it back with an empty extension registry.
        // Version and key bytes survive the round trip.
        val key = VersionedKey.newBuilder().setVersion(1).setKeyValue(ByteString.copyFromUtf8("key")).build()
        val parsed = VersionedKey.parseFrom(key.toByteString(), ExtensionRegistryLite.getEmptyRegistry())
        assertEquals(1, parsed.version)
        assertEquals("key", parsed.keyValue.toStringUtf8())
    }

    @Test
    fun largeSizeDeciderWantsBothSidesOver100() {
        // 200 wide with an undefined height counts as over the limit.
        assertTrue(LargeSizeDecider(null).exceedsLimit(Size(Dimension.Pixels(200), Dimension.Undefined)))
        // 200 by 100 does not, because 100 is not over 100.
        assertFalse(LargeSizeDecider(null).exceedsLimit(Size(Dimension.Pixels(200), Dimension.Pixels(100))))
    }

    @Test
    fun crashShieldRemembersCrashedObjectsOnceEnabled() {
        val crashed = Any()
        // Before enable, a crash does not mark the object.
        CrashShield.handleCrash(RuntimeException(), crashed)
        assertFalse(CrashShield.isIgnored(crashed))
        CrashShield.enable()
        // After enable, the same crash marks the object as ignored.
        CrashShield.handleCrash(RuntimeException(), crashed)
        assertTrue(CrashShield.isIgnored(crashed))
    }

    @Test
    fun imageLoaderHolderKeepsOneLoader() {
        val app = RuntimeEnvironment.getApplication()
        // Two requests with the same application get the same loader instance.
        assertSame(ImageLoaderHolder.getImageLoader(app), ImageLoaderHolder.getImageLoader(app))
    }
}
