// Stand-in for the app's own server (which can't be had), written from the app's calls: serves /api/,
// /general/, /notification/ and /whitelist from an in-memory store, for tests and the start command.
@file:Suppress("UNCHECKED_CAST")
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID

class StubServer private constructor(private val http: HttpServer) {
    /**
     * The code becomes the statusCode inside the JSON answer, and the message becomes statusText.
     */
    internal class Fail(val code: Int, message: String) : Exception(message)

    /**
     * With start(0) the system picks a free port; this reads back the one in use.
     */
    val port: Int get() = http.address.port
    /**
     * User records by id. getUser answers the record map exactly as stored.
     */
    val users = mutableMapOf<String, MutableMap<String, Any?>>()
    /**
     * registerDevice maps the same deviceId back to the same user each time.
     */
    val devices = mutableMapOf<String, String>() // deviceId -> userId
    val whitelist = mutableSetOf<String>()
    val countries = arrayListOf("United States", "United Kingdom", "Germany", "India", "Brazil")
    val tutorial = mutableListOf(mapOf("title" to "Play sessions", "description" to "Start a session and earn coins while you play."),
        mapOf("title" to "Complete offers", "description" to "Finish offers to earn more."), mapOf("title" to "Withdraw", "description" to "Cash out your earnings."))
    val feedback = mutableListOf<Map<String, Any?>>()
    val fcmTokens = mutableMapOf<String, String>()
    val notifications = mutableListOf<Map<String, String>>()
    /**
     * Stays null until a test sets it; getCyclicAdsReward passes it on as is.
     */
    var cyclicPlayback: Map<String, Any?>? = null // what a cycle of ads plays (RemoteYoutubePlayback)
    val referralCodes = mutableMapOf<String, String>() // userId -> code
    val referrals = mutableMapOf<String, String>() // userId -> referrer userId
    val pairs = mutableMapOf<String, String>() // userId -> paired id
    val walletConfig = mutableMapOf<String, Any?>("libCurrencyFormat" to "$", "sharingRewardDialogTitle" to "Share and earn",
        "sharingRewardDialogDescription" to "Share the app to earn a bonus.", "sharingRewardDialogButtonText" to "Share",
        "supportLink" to "mailto:support@example.com", "addProviderButton" to "Add provider")
    /**
     * Keyed by package name: the latest version, the minimum version and the store URL.
     */
    private val versions = mutableMapOf<String, Triple<String, String, String?>>()
    private val gson = Gson()

    /**
     * Synchronized with handle, so a version change never lands in the middle of a request.
     */
    @Synchronized fun setVersions(latest: String, minimum: String, url: String?, packageName: String = APP) {
        versions[packageName] = Triple(latest, minimum, url)
    }

    @Synchronized fun addNotification(title: String, message: String) {
        // Ids are 1-based sequence numbers kept as strings; /notification compares them as
        // integers.
        notifications += mapOf("id" to "${notifications.size + 1}", "title" to title, "message" to message)
    }

    fun stop() = http.stop(0)

    /** Stops the server and takes the app's settings off it again. */
    fun stopForApp() {
        stop()
        // Clears the system properties that startForApp set.
        APP_URLS.keys.forEach { System.clearProperty(it) }
    }

    /**
     * The value must be a non-empty string; a missing, empty or non-string value answers 400.
     */
    internal fun str(b: Map<String, Any?>, key: String) = (b[key] as? String)?.takeIf { it.isNotEmpty() } ?: throw Fail(400, "$key is missing")
    /**
     * The id is read with str first, so a missing id answers 400 and an unknown one answers 404.
     */
    internal fun user(b: Map<String, Any?>, key: String = "userId") = users[str(b, key)] ?: throw Fail(404, "Unknown user")
    /** Adds coins to a user's balance (what every earning endpoint does) and answers coins and balance. */
    internal fun earn(u: MutableMap<String, Any?>, coins: Double): Map<String, Any?> {
        // A missing or non-Double balance counts as 0.0.
        u["balance"] = ((u["balance"] as? Double) ?: 0.0) + coins
        return mapOf("coins" to coins, "balance" to u["balance"])
    }
    /**
     * Copies only the listed keys present in the body, explicit nulls included, and returns the
     * same user map.
     */
    internal fun update(u: MutableMap<String, Any?>, b: Map<String, Any?>, vararg keys: String) = u.apply { keys.forEach { if (it in b) put(it, b[it]) } }
    private fun userConfig() = mapOf("countries" to countries, "tutorial" to tutorial)
    private fun session(u: Map<String, Any?>) = mapOf("user" to u, "userConfig" to userConfig(), "sessionId" to UUID.randomUUID().toString())
    /**
     * Finds the user owning the code, excluding the caller, so one's own code answers 404. Codes
     * exist only for users who have called getReferralBaseConfig.
     */
    private fun referrer(code: String?, id: Any?) = referralCodes.entries.find { it.value == code && it.key != id }?.key ?: throw Fail(404, "Unknown referral code")
    /**
     * The referral tutorial is shown until updateReferralTutorialStatus sets tutorialShown.
     */
    private fun userInfo(u: Map<String, Any?>) = mapOf("shouldShowReferralTutorial" to (u["tutorialShown"] != true), "shouldShowCycleAds" to u["showCycleAds"])

    /**
     * True when version a is below b, compared part by part as integers, with missing or
     * non-numeric parts taken as 0.
     */
    private fun older(a: String, b: String): Boolean {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        // "1.2" against "1.10" compares 2 with 10 and gives true, while "1.0" against "1" finds no
        // difference and gives false.
        return (0 until maxOf(x.size, y.size)).map { x.getOrElse(it) { 0 }.compareTo(y.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } == -1
    }

    /**
     * Handlers are found by the last path segment of /api/name or /general/name. In the joined
     * map, a later map's key replaces an earlier one.
     */
    private val routes: Map<String, (Map<String, Any?>) -> Any> = mapOf<String, (Map<String, Any?>) -> Any>(
        "versionCheck" to { b ->
            val (latest, minimum, url) = versions[b["packageName"]] ?: throw Fail(404, "Unknown package")
            val name = str(b, "versionName")
            // With minimum 1.0 and latest 1.3, version 0.9 is a forced update, and 1.1 only has an
            // update.
            mapOf("isForceUpdate" to older(name, minimum), "hasUpdate" to older(name, latest), "androidUrl" to url)
        },
        "registerDevice" to { b ->
            val id = devices.getOrPut(str(b, "deviceId")) {
                // A new id is a UUID with the dashes removed, giving 32 hex characters.
                UUID.randomUUID().toString().replace("-", "").also {
                    users[it] = mutableMapOf("id" to it, "language" to b["language"], "showCycleAds" to false, "balance" to 0.0)
                }
            }
            // The sessionId is new on every call, even for a known device.
            session(users.getValue(id))
        },
        "hiddenLogin" to { b -> user(b); emptyMap<String, Any>() },
        "getUser" to { b -> user(b) },
        "getUserConfig" to { b -> user(b); userConfig() },
        "updateUserProfile" to { b -> update(user(b), b, "name", "email", "country", "language", "photo") },
        "updateRegisteredDeviceUserInfo" to { b -> session(update(user(b), b, "name", "email", "country", "language", "photo")) },
        "uploadUserProfilePhoto" to { b -> user(b).apply { put("photo", str(b, "photo")) } },
        "socialLogin" to { b ->
            update(user(b), b, "email", "externalUserID", "externalAuthToken", "loginType", "name", "photo")
        },
        "sendFeedback" to { b -> str(b, "message"); feedback += b; emptyMap<String, Any>() },
        "deleteUser" to { b ->
            val id = user(b)["id"]
            // The three maps lose only the entries keyed by this id; entries whose value is this
            // id stay.
            users.remove(id); devices.values.removeAll { it == id }; listOf(referralCodes, referrals, pairs).forEach { it.remove(id) }
            emptyMap<String, Any>()
        },
        "setFcmToken" to { b -> fcmTokens[user(b)["id"] as String] = str(b, "token"); emptyMap<String, Any>() },
        "dailyVideoGif" to { b ->
            val u = user(b)
            // The date is in the server's default zone, so a second claim on the same calendar day
            // answers 409.
            val today = java.time.LocalDate.now().toString()
            if (u["dailyVideoDay"] == today) throw Fail(409, "Daily reward already claimed")
            u["dailyVideoDay"] = today; earn(u, DAILY_VIDEO_COINS)
        },
        "getCyclicAdsReward" to { b -> earn(user(b), CYCLIC_ADS_COINS) + ("youtubePlaybackDetails" to cyclicPlayback) },
        "getWalletConfig" to { b -> user(b); walletConfig },
        "getReferralBaseConfig" to { b ->
            val u = user(b)
            // The code is the first 8 characters of the id, uppercased, and it is made once per
            // user.
            val code = referralCodes.getOrPut(u["id"] as String) { (u["id"] as String).take(8).uppercase() }
            mapOf("config" to referralConfig, "homeConfig" to referralHomeConfig, "referralCode" to code, "userInfo" to userInfo(u))
        },
        // An installed partner app (a non-empty application) after a double-earning start is recorded and credited, once.
        "checkUserRentStatus" to { b ->
            val u = user(b)
            // All three conditions must hold, and partnerInstalled then blocks any second credit.
            if (!(b["application"] as String?).isNullOrEmpty() && u["doubleEarningStarted"] == true && u["partnerInstalled"] != true) {
                u["partnerInstalled"] = true; earn(u, DOUBLE_REVENUE_COINS)
            }
            // paired is true once pairUser, setReferralAndPair or automaticAppMigration stored an
            // entry for this user.
            mapOf("application" to b["application"], "paired" to (u["id"] in pairs))
        },
        "pairUser" to { b -> val id = user(b)["id"] as String; pairs[id] = str(b, "pairingId"); mapOf("pairedWith" to pairs[id]) },
        "applyReferral" to { b ->
            val id = user(b)["id"] as String
            // A second apply replaces the earlier referrer.
            referrals[id] = referrer(b["referralId"] as String?, id); mapOf("referredBy" to referrals[id])
        },
        "setReferralAndPair" to { b ->
            val id = user(b)["id"] as String
            // The referrer and the pairingCode are both checked before anything is written, so a
            // failing body changes neither map.
            val referredBy = referrer(b["referralCode"] as String?, id)
            pairs[id] = str(b, "pairingCode"); referrals[id] = referredBy
            mapOf("referredBy" to referredBy, "pairedWith" to pairs[id])
        },
        "automaticAppMigration" to { b ->
            val child = user(b["childApp"] as? Map<String, Any?> ?: emptyMap(), "baseAppUserId")
            // Missing nested objects become empty maps, so they fail as a missing baseAppUserId or
            // userId (400) rather than as a cast error.
            pairs[child["id"] as String] = str(b["parentApp"] as? Map<String, Any?> ?: emptyMap(), "userId")
            userInfo(child)
        },
    ) + referralRoutes() + walletRoutes()+ monetizationRoutes() + sessionRoutes() + offerwallRoutes() + notificationRoutes() // each area's endpoints join here: + xRoutes() from its own file in this package

    /**
     * These exact paths are tried before the /api and /general table.
     */
    private val other: Map<String, (Map<String, Any?>) -> Any> = mapOf(
        "/whitelist" to { _ -> mapOf("devices" to whitelist.toList(), "needToUseEncrypt" to needToUseEncrypt) },
        "/notification" to { b ->
            val last = (b["lastNotificationId"] as? String)?.toIntOrNull() ?: 0
            // Gives the notifications with an id above lastNotificationId; with that field missing
            // or non-numeric, it gives all of them.
            notifications.filter { it.getValue("id").toInt() > last }
        },
    )

    /** Whether the whitelist tells the app to encrypt bodies; the key is the app's decryptKey setting. */
    var needToUseEncrypt = false
    /**
     * Counts the bodies detected as encrypted, so tests can check that the app sent them that way.
     */
    var encryptedRequests = 0
    /**
     * MD5 gives 16 bytes, so the cipher is AES-128. The setting is taken from the system property,
     * then the environment variable, then a fixed fallback.
     */
    private val key = javax.crypto.spec.SecretKeySpec(java.security.MessageDigest.getInstance("MD5").digest(
        (System.getProperty("secureapi.decryptKey") ?: System.getenv("SECUREAPI_DECRYPT_KEY") ?: "local-dev-key").toByteArray()), "AES")

    /**
     * Makes a new Cipher on each call.
     */
    private fun aes(mode: Int, bytes: ByteArray): ByteArray =
        javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, key) }.doFinal(bytes)

    /**
     * Synchronized, so requests to one server are handled one at a time.
     */
    @Synchronized private fun handle(ex: HttpExchange) {
        // Trimming lets "/api/getUser/" match the same way as "/api/getUser".
        val path = ex.requestURI.path.trimEnd('/')
        val raw = ex.requestBody.readBytes().decodeToString().trim()
        // An encrypted body is the hex of AES(JSON); the answer then goes back encrypted too.
        val encrypted = raw.length >= 32 && raw.all { it in "0123456789abcdefABCDEF" }
        // The minimum of 32 hex characters is one 16-byte AES block, and a JSON body never
        // qualifies because of its braces and quotes.
        if (encrypted) encryptedRequests++
        val body = if (encrypted) aes(javax.crypto.Cipher.DECRYPT_MODE, raw.chunked(2).map { it.toInt(16).toByte() }.toByteArray()).decodeToString() else raw
        // For example, "/general/getUser" captures "getUser"; a path outside both forms leaves
        // route null.
        val route = other[path] ?: Regex("/(api|general)/(\\w+)").matchEntire(path)?.let { routes[it.groupValues[2]] }
        val (code, text, result) = try {
            // Throwing inside the try keeps the answer for an unknown path in the same JSON form.
            route ?: throw Fail(404, "Unknown path $path")
            // An empty body is read as an empty object.
            var el = JsonParser.parseString(body.ifBlank { "{}" })
            // A body that is a JSON string is parsed again as the object it holds.
            if (el.isJsonPrimitive) el = JsonParser.parseString(el.asString) // uploadUserProfilePhoto: a JSON object sent as a string
            // Gson maps JSON numbers to Double here, which is why handlers cast numbers as Double
            // or Number.
            Triple(200, "OK", route(gson.fromJson(el, Map::class.java) as Map<String, Any?>))
        } catch (e: Fail) { Triple(e.code, e.message, null) } catch (e: JsonParseException) { Triple(400, "Bad JSON body", null) }
        // On failure result is null. A Paged result is swapped for its items, plus current_page
        // and total_page.
        val json = gson.toJson(mapOf("statusCode" to code, "statusText" to text, "status" to (code == 200), "result" to result) +
            ((result as? Paged)?.let { mapOf("result" to it.items, "current_page" to it.page, "total_page" to it.totalPage) } ?: emptyMap())).toByteArray()
        // The answer is AES-encrypted, then written as lowercase hex, matching how the body came
        // in.
        val out = if (encrypted) aes(javax.crypto.Cipher.ENCRYPT_MODE, json).joinToString("") { "%02x".format(it) }.toByteArray() else json
        ex.responseHeaders.add("Content-Type", "application/json")
        // Only an unknown path gets HTTP 404; a Fail from a handler still answers HTTP 200, with
        // its code in statusCode.
        ex.sendResponseHeaders(if (route == null) 404 else 200, out.size.toLong())
        // use closes the body, which ends the exchange.
        ex.responseBody.use { it.write(out) }
    }

    companion object {
        const val APP = "com.app.cyber.girl.adventure"
        const val DAILY_VIDEO_COINS = 10.0
        const val CYCLIC_ADS_COINS = 2.0
        const val DOUBLE_REVENUE_COINS = 5.0
        const val PARTNER_PACKAGE = "com.example.partner"

        @JvmStatic @JvmOverloads
        fun start(port: Int = 0): StubServer = StubServer(HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)).apply {
            // Only the app's own package gets versions by default.
            setVersions("1.3", "1.0", "https://play.google.com/store/apps/details?id=$APP")
            // One context catches every path, and handle does the routing itself.
            http.createContext("/") { handle(it) }
            http.start()
        }

        private val APP_URLS = mapOf("secureapi.serverUrl" to "api/", "secureapi.generalUrl" to "general/", "secureapi.notificationUrl" to "notification/", "secureapi.whitelistUrl" to "whitelist")

        /** Starts a server on a free port and points the app's settings at it (one per test class). */
        @JvmStatic
        fun startForApp(): StubServer = start().apply { APP_URLS.forEach { (key, path) -> System.setProperty(key, "http://127.0.0.1:$port/$path") } }

        @JvmStatic
        fun main(args: Array<String>) {
            // The default port is 8089, and the remaining arguments are added as whitelisted
            // device ids.
            val server = start(args.firstOrNull()?.toInt() ?: 8089)
            args.drop(1).forEach { server.whitelist += it }
            println("Stand-in server on http://127.0.0.1:${server.port}/api/")
        }
    }
}
