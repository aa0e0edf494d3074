/*
 * Serves the offerwall endpoints from an OfferwallStubState that each server gets lazily through a
 * weak map. Tests can change the offers, the config or the available flag on that state, and the
 * routes read it afresh on every call. Offers are looked up by section, and sections are paged ten
 * at a time. Both start routes check the offer id, record the user and offer pair, and answer a
 * link built from the two ids.
 */
package stubs.server

/** The offerwall library's server data: its config, the offers of each section, and the offers users started. */
class OfferwallStubState {
    /**
     * This one map is both the only offerwall provider and an entry in the surveys section. As a
     * result, startOffer also accepts "tapjoy" as an offer id.
     */
    val tapjoy = mapOf("id" to "tapjoy", "title" to "Tapjoy offers", "offerType" to "OFFER_WALL", "providerType" to "tapjoy",
        "sdkKey" to "tj-key", "placement" to "offerwall", "isExternalOffer" to true)
    /**
     * The featured section holds 12 offers, so at ten per page it spans two pages.
     */
    val offers = mutableMapOf(
        "featured" to (1..12).map { offer("app$it", "Play game $it", "VELVERA_APP_OFFER") },
        "surveys" to listOf(offer("survey1", "Quick survey", "APP_OFFER"), tapjoy),
    )
    val config = mutableMapOf<String, Any?>(
        "offerwallProviders" to listOf(tapjoy),
        "surveyProviders" to emptyList<Any>(),
        "specialRewardDetails" to offer("special1", "Special offer", "APP_OFFER") + ("offerRedirectionLink" to "https://offers.example.com/special1"),
        "moduleConfig" to mutableMapOf("isLibUnderMaintenance" to false, "maintenanceModeTitle" to "Back soon",
            "maintenanceModeDesc" to "Offers are being updated."),
        "sectionConfig" to listOf(mapOf("sectionName" to "featured", "sectionTitle" to "Featured"),
            mapOf("sectionName" to "surveys", "sectionTitle" to "Surveys")),
    )
    /**
     * A pair is appended on each start, so the same pair can appear more than once.
     */
    val started = mutableListOf<Pair<String, String>>() // userId to offerId
    /**
     * Setting this to false makes getOfferwallKeys answer 503.
     */
    var available = true

    private fun offer(id: String, title: String, type: String) = mapOf("id" to id, "title" to title, "description" to "Earn coins with $title",
        "reward" to "500 coins", "rating" to 4.5, "offerType" to type)
}

private val offerwallStates = java.util.WeakHashMap<StubServer, OfferwallStubState>()
/**
 * The state is created on first use for each server and shared by every later call on that server.
 */
val StubServer.offerwall: OfferwallStubState get() = synchronized(offerwallStates) { offerwallStates.getOrPut(this) { OfferwallStubState() } }

internal fun StubServer.offerwallRoutes(): Map<String, (Map<String, Any?>) -> Any> {
    // Shared by both start routes. The id is searched among all section offers plus the special
    // reward. An unknown id answers 404 and records nothing.
    val startOffer = { b: Map<String, Any?> ->
        val userId = user(b)["id"] as String
        val offerId = str(b, "offerId")
        offerwall.offers.values.flatten().plus(offerwall.config["specialRewardDetails"] as Map<*, *>).find { it["id"] == offerId }
            ?: throw StubServer.Fail(404, "Unknown offer")
        offerwall.started += userId to offerId
        mapOf("offerLink" to "https://offers.example.com/$offerId?user=$userId", "linkSettingsRedirection" to false)
    }
    return mapOf(
        "getOfferwallKeys" to { _ -> if (offerwall.available) offerwall.config else throw StubServer.Fail(503, "Offerwall unavailable") },
        "getSectionContent" to { b ->
            val offers = offerwall.offers[str(b, "sectionName")] ?: throw StubServer.Fail(404, "Unknown section")
            // The page arrives as a string; when it is missing or not numeric, page 1 is used.
            val page = (b["page"] as? String)?.toIntOrNull() ?: 1
            // nextPage is given only while offers remain. For featured, page 1 gives 10 < 12, so
            // 2; page 2 gives 20 < 12, so null.
            mapOf("offers" to offers.drop((page - 1) * 10).take(10), "nextPage" to if (page * 10 < offers.size) page + 1 else null)
        },
        "startOffer" to startOffer,
        "startServerSideOffer" to startOffer,
    )
}
