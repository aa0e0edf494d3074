/*
 * Checks that fullStackMessageOf joins the messages of the whole cause chain with newlines,
 * writing null for a missing message.
 */
package abcde.known.unknown.who

import org.junit.Assert.assertEquals
import org.junit.Test

class ThrowableMessagesTest {
    @Test
    fun joinsTheMessagesOfTheCauseChainIncludingNullOnes() {
        val e = IllegalStateException("top", RuntimeException(null, Exception("root")))
        assertEquals("top\nnull\nroot", fullStackMessageOf(e))
    }
}
