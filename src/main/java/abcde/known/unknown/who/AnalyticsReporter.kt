/*
 * Sends a user's extra event data to the server in the background and returns at once.
 */
package abcde.known.unknown.who

import com.fenrinix.data.network.MonetizationRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AnalyticsReporter {

    fun sendAdditionalData(userId: String, events: List<*>) {
        // Copied so the caller can change its list afterwards.
        val copy = events.toList()
        GlobalScope.launch { MonetizationRepository.sendAdditionalData(userId, copy) }
    }
}
