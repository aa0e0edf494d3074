// Stand-in server endpoints of the notifications list, the leaderboard and the profile earnings.
@file:Suppress("UNCHECKED_CAST")
package stubs.server

/** A list answer with its paging fields (current_page, total_page) beside result. */
internal class Paged(val items: List<Any?>, val page: Int, val totalPage: Int)

private fun Map<String, Any?>.int(key: String, default: Int) = (this[key] as? Number)?.toInt() ?: default

internal fun StubServer.notificationRoutes(): Map<String, (Map<String, Any?>) -> Any> = mapOf(
    "getUserNotificationsEstablished" to { b ->
        user(b)
        val page = b.int("page", 1)
        val limit = b.int("limit", 20)
        val newest = notifications.reversed()
        Paged(newest.drop((page - 1) * limit).take(limit), page, (newest.size + limit - 1) / limit)
    },
    // users with a "timeSpent" (seconds), most first, ranked from 1
    "getOverallLeaderBoard" to { b ->
        user(b)
        users.values.filter { it["timeSpent"] != null }.sortedByDescending { (it["timeSpent"] as Number).toLong() }
            .mapIndexed { i, u -> mapOf("rank" to i + 1, "name" to u["name"], "photo" to u["photo"], "timeSpent" to u["timeSpent"]) }
    },
    // a user's "earnings": filterType -> list of {number, earningInCredits}
    "getEarningStatistics" to { b -> (user(b)["earnings"] as? Map<String, Any?>)?.get(str(b, "filterType")) ?: emptyList<Any>() },
)
