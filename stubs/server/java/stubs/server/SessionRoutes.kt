/*
 * Keeps at most one running focus session per user for each server and serves the session
 * endpoints. Each sync adds the reported seconds to the session total, then recomputes the coins,
 * level and displayed balance from that total. endSession credits the coins to the user's balance
 * and drops the session. getOngoingSession makes a session only when asked to, and
 * getUserStatistics also counts reported time when a session exists.
 */
package stubs.server

import java.util.UUID
import java.util.WeakHashMap

/**
 * Weakly keyed by server and synchronized in the getter, the same way as the other per-server
 * stores.
 */
private val sessionStore = WeakHashMap<StubServer, MutableMap<String, MutableMap<String, Any?>>>()

/** Each user's running session (userId -> session), kept per server. */
val StubServer.sessions: MutableMap<String, MutableMap<String, Any?>> get() = synchronized(sessionStore) { sessionStore.getOrPut(this) { mutableMapOf() } }

/** A session earns one coin for every 5 seconds of focus time, and a level every 60 seconds. */
private fun StubServer.addFocusTime(u: MutableMap<String, Any?>, b: Map<String, Any?>): MutableMap<String, Any?> {
    // Look up the session by user id; with no session it answers 404.
    val s = sessions[u["id"]] ?: throw StubServer.Fail(404, "No ongoing session")
    // focusTimeInSec must arrive as a string, so a JSON number adds 0. For example, 100 stored
    // seconds plus "30" gives 130.
    val spent = (s["totalSpentSessionTime"] as Long) + ((b["focusTimeInSec"] as? String)?.toLongOrNull() ?: 0L)
    val coins = spent / 5
    // The displayed balance adds the session's uncredited coins at 0.001 each but does not save
    // them. At 130 seconds that is 26 coins, or 0.026.
    val balance = (u["balance"] as? Double ?: 0.0) + coins * 0.001
    s["totalSpentSessionTime"] = spent
    // At 130 seconds there are 10 seconds into the current minute, so 50 are left, and the level
    // is "Level 3".
    s["nextLevelLeftSessionTime"] = 60 - spent % 60
    s["currentLevel"] = "Level ${spent / 60 + 1}"
    s["currentEarningsData"] = mapOf("earningInVelveraCoins" to "$coins coins", "balanceWithCurrency" to "$%.4f".format(balance))
    return s
}

internal fun StubServer.sessionRoutes(): Map<String, (Map<String, Any?>) -> Any> = mapOf(
    "getOngoingSession" to { b ->
        val u = user(b)
        // An existing session is returned as stored, without recomputing. A new one is made only
        // when wantToCreateSession is the boolean true; otherwise the answer is 404.
        sessions[u["id"] as String] ?: if (b["wantToCreateSession"] == true) {
            mutableMapOf<String, Any?>("sessionId" to UUID.randomUUID().toString(), "totalSpentSessionTime" to 0L).also {
                sessions[u["id"] as String] = it
                // Running with an empty body fills the derived fields for zero seconds: "Level 1"
                // with 60 seconds left.
                addFocusTime(u, emptyMap())
            }
        } else throw StubServer.Fail(404, "No ongoing session")
    },
    "syncFocusTime" to { b -> addFocusTime(user(b), b) },
    "endSession" to { b ->
        val u = user(b)
        val s = addFocusTime(u, b)
        // The division is done on whole coins before scaling, so 134 seconds credit 26 × 0.001 =
        // 0.026.
        earn(u, (s["totalSpentSessionTime"] as Long) / 5 * 0.001)
        // The session is removed after crediting, so a later sync or end answers 404.
        sessions.remove(u["id"])
        s
    },
    "getUserStatistics" to { b ->
        val u = user(b)
        // Statistics also add any focusTimeInSec sent. activeAppUsers counts the running sessions
        // on this server.
        val s = sessions[u["id"]]?.let { addFocusTime(u, b) }
        mapOf("activeAppUsers" to sessions.size, "credits" to ((s?.get("totalSpentSessionTime") as Long?) ?: 0L) / 5,
            "balanceWithCurrency" to "$%.4f".format(u["balance"] as? Double ?: 0.0),
            "totalReferrals" to referralCount(u["id"]), "totalSpentSessionTime" to (s?.get("totalSpentSessionTime") ?: 0L))
    },
    "needToStartApp" to { b -> user(b); mapOf("packageName" to b["packageName"], "appName" to b["openedApp"]) },
)
