// Monetization endpoints (com.fenrinix.data): the ads config, impressions, additional data and the
// download-feature steps. Tests change a server's answers through its `monetization` map.
@file:Suppress("UNCHECKED_CAST")
package stubs.server

import java.util.WeakHashMap

/**
 * Weak keys mean a server that nothing else references no longer keeps its monetization state.
 * WeakHashMap is not thread-safe, so every access goes through the synchronized getter below.
 */
private val states = WeakHashMap<StubServer, MutableMap<String, Any?>>()

const val DOWNLOAD_FEATURE_COINS = 25.0

/**
 * Every step starts neither completed nor ready to claim. Its title is the type lowercased with
 * underscores turned into spaces, so "PLAY_ADS" gives "play ads". The maps are mutable because
 * submitDownloadFeatureStep marks them done in place.
 */
private fun step(n: Int, type: String, button: String) = mutableMapOf<String, Any?>("step" to n, "type" to type, "title" to type.lowercase().replace('_', ' '),
    "buttonText" to button, "isCompleted" to false, "isReadyToClaim" to false, "timeLeftInSeconds" to 0.0)

/** config: the ads config; impression: the answer to an advertising id; impressions, events: what the app sent. */
val StubServer.monetization: MutableMap<String, Any?>
    get() = synchronized(states) {
        // Built on first read for each server and returned as the same map afterwards. Edits a
        // test makes to it, and writes made by the routes, are therefore seen by every later call
        // on that server.
        states.getOrPut(this) {
            mutableMapOf(
                "config" to mutableMapOf<String, Any?>("key" to "test-key", "testMode" to true,
                    "ironSourceAdConfig" to mapOf("appKey" to "is-key", "interstitialAdUnitId" to "is-inter", "rewardedAdUnitId" to "is-video"),
                    "appoDealConfig" to mapOf("appKey" to "apd-key")),
                "impression" to emptyMap<String, Any?>(),
                "impressions" to mutableListOf<Any?>(),
                "events" to mutableListOf<Any?>(),
                "steps" to listOf(step(0, "INTRO", "Start"), step(1, "PLAY_ADS", "Watch ad"), step(2, "FINAL", "Claim")),
            )
        }
    }

/**
 * Each entry maps a route name to a handler of the parsed JSON body. Every handler here starts
 * with user(b), so a missing userId answers 400 and an unknown one answers 404.
 */
internal fun StubServer.monetizationRoutes(): Map<String, (Map<String, Any?>) -> Any> = mapOf(
    "getMonetizationConfig" to { b ->
        val u = user(b)
        (monetization["config"] as Map<String, Any?>) + ("downloadFeatureConfig" to mapOf("steps" to monetization["steps"], "currentStep" to 0,
            "isRewardClaimed" to (u["downloadFeatureClaimed"] == true), "skipDialogMessage" to mapOf("dialogTitle" to "Skip the bonus?", "dialogDesc" to "You can claim it from the home screen later.")))
    },
    "sendImpression" to { b -> user(b); str(b, "adId"); monetization["impression"]!! },
    "sendAdImpressions" to { b -> user(b); (monetization["impressions"] as MutableList<Any?>).addAll(b["impressions"] as List<*>); emptyMap<String, Any>() },
    "sendAdditionalData" to { b -> user(b); (monetization["events"] as MutableList<Any?>).addAll(b["events"] as List<*>); emptyMap<String, Any>() },
    // The submitted step is done; the flow moves on. The final step credits the reward, once.
    "submitDownloadFeatureStep" to { b ->
        val u = user(b)
        // The step maps live once per server rather than per user, so isCompleted set by one user
        // shows for every user. The claimed flag, by contrast, is kept in each user record.
        val steps = monetization["steps"] as List<MutableMap<String, Any?>>
        // Gson reads JSON numbers in a Map as Double, hence the Double cast; {"step":{"step":2}}
        // gives 2. A missing step object, or a non-number, answers 400.
        val n = ((b["step"] as? Map<String, Any?>)?.get("step") as? Double)?.toInt() ?: throw StubServer.Fail(400, "step is missing")
        // Only indexes 0 to 2 exist; any other number answers 404 before anything is marked.
        val step = steps.getOrNull(n) ?: throw StubServer.Fail(404, "Unknown step")
        step["isCompleted"] = true
        // The downloadFeatureClaimed flag makes the 25-coin credit happen on the first FINAL
        // submission only. Later FINAL submits still mark the step done but add nothing.
        if (step["type"] == "FINAL" && u["downloadFeatureClaimed"] != true) { u["downloadFeatureClaimed"] = true; earn(u, DOWNLOAD_FEATURE_COINS) }
        // currentStep is the next step, capped at the last index: n = 0 gives 1, and n = 2 gives
        // minOf(3, 2) = 2.
        mapOf("steps" to steps, "currentStep" to minOf(n + 1, steps.size - 1), "isRewardClaimed" to (u["downloadFeatureClaimed"] == true))
    },
)
