// The referral library's endpoints of the stand-in server, computed from its users, referrals and pairs.
@file:Suppress("UNCHECKED_CAST")
package stubs.server

/**
 * Used only to build the displayed totals and per-referral amounts; no route in this file adds it
 * to a balance.
 */
private const val REWARD_PER_REFERRAL = 100L
/**
 * For example, level 2 needs 3 referrals and pays 300 coins.
 */
private val milestones = listOf(Triple(1, 1, 100L), Triple(2, 3, 300L), Triple(3, 5, 500L)) // level, referrals needed, reward

internal val referralConfig = mapOf("programName" to "Invite friends", "leaderboardInfo" to "Invite the most friends this week to top the board.")
internal val referralHomeConfig = mapOf(
    "programDetails" to mapOf("title" to "Invite friends", "description" to "Earn $REWARD_PER_REFERRAL coins for every friend who joins.",
        "tutorialVideoUrl" to "https://www.youtube.com/embed/tutorial"),
    "features" to listOf("GIVEAWAY" to "Giveaway", "EXCLUSIVE_CONTENT" to "Exclusive content", "LEADERBOARD" to "Leaderboard",
        "MILESTONE" to "Milestones", "CONTENT_CREATOR" to "Content creators").map { (type, title) ->
        mapOf("type" to type, "title" to title, "description" to "$title of the referral program", "link" to "https://example.com/${type.lowercase()}")
    },
)

/**
 * The referrals map goes from referee to referrer, so this counts the users whose referrer is id.
 */
internal fun StubServer.referralCount(id: Any?) = referrals.values.count { it == id }
/**
 * Only users with at least one referral are ranked, most referrals first, ties broken by id
 * ascending. For a:3, b:3, c:1 the order is [a, b, c].
 */
private fun StubServer.ranked() = users.keys.filter { referralCount(it) > 0 }.sortedWith(compareByDescending<String> { referralCount(it) }.thenBy { it })
/**
 * page and pageSize arrive as strings and default to 1 and 20. Page 2 with size 20 gives items 20
 * to 39.
 */
private fun <T> page(b: Map<String, Any?>, items: List<T>): List<T> {
    val size = (b["pageSize"] as? String)?.toIntOrNull() ?: 20
    return items.drop((((b["page"] as? String)?.toIntOrNull() ?: 1) - 1) * size).take(size)
}
private fun StubServer.claimed(u: MutableMap<String, Any?>) = u.getOrPut("claimedMilestones") { mutableListOf<Double>() } as MutableList<Double>

/**
 * Each entry maps a route name to a handler of the parsed JSON body. Most handlers resolve the
 * caller with user(b), so an unknown userId answers 404.
 */
internal fun StubServer.referralRoutes(): Map<String, (Map<String, Any?>) -> Any> = mapOf(
    "updateReferralTutorialStatus" to { b -> user(b)["tutorialShown"] = true; emptyMap<String, Any>() },
    "getGiveawayInfo" to { b ->
        mapOf("giveaway" to mapOf("giveawayId" to "gw-current", "title" to "Weekly giveaway", "prize" to 1000, "hasFinished" to false,
            "userEntries" to referralCount(user(b)["id"]), "timeLeftInMilliseconds" to 2 * 86_400_000L),
            "pageInfo" to mapOf("pageTitle" to "Giveaway", "pageSubTitle" to "Every friend you invite is one more entry."))
    },
    "getPreviousGiveaways" to { b ->
        user(b)
        // The three past giveaways take the top three referrers as winners. With fewer ranked
        // users, the later winnerId values are null.
        val winners = ranked()
        (1..3).map { mapOf("giveawayId" to "gw-$it", "title" to "Giveaway #$it", "prize" to 500 * it, "hasFinished" to true, "winnerId" to winners.getOrNull(it - 1)) }
    },
    "getExclusiveContentInfo" to { b ->
        user(b)
        // The answer is fixed; only the user lookup can fail.
        mapOf("title" to "Exclusive content", "description" to "Follow us for exclusive rewards.", "socialPlatforms" to listOf(
            mapOf("name" to "YouTube", "socialPlatformLink" to "https://youtube.com/@cybergirl"), mapOf("name" to "Discord", "socialPlatformLink" to "")))
    },
    "getMyReferralsDetails" to { b ->
        val n = referralCount(user(b)["id"])
        // totalEarned is the count times 100, so 3 referrals show 300.
        mapOf("totalReferrals" to n, "totalEarned" to n * REWARD_PER_REFERRAL, "noReferralSubTitle" to "No friends yet",
            "noReferralErrorMessage" to "Share your code to invite your first friend.")
    },
    "getMyReferrals" to { b ->
        val id = user(b)["id"]
        // The caller's referees, sorted by id and each showing the flat reward, are paged after
        // sorting.
        page(b, referrals.filterValues { it == id }.keys.sorted().map { mapOf("userId" to it, "name" to users[it]?.get("name"), "earned" to REWARD_PER_REFERRAL) })
    },
    "getLeaderboardDetails" to { b ->
        val ranked = ranked()
        // A user with no referrals is not ranked, so indexOf gives -1 and userRank is null.
        val rank = ranked.indexOf(user(b)["id"])
        mapOf("title" to "Leaderboard", "userRank" to (if (rank < 0) null else rank + 1), "totalUsers" to ranked.size)
    },
    "getLeaderboardUsers" to { b ->
        user(b)
        // Ranks are given before paging, so with the default size the second page starts at rank
        // 21.
        page(b, ranked().mapIndexed { i, id -> mapOf("userId" to id, "name" to users[id]?.get("name"), "rank" to i + 1, "referrals" to referralCount(id)) })
    },
    "getMilestoneInfo" to { b ->
        val u = user(b)
        val n = referralCount(u["id"])
        // The current level is the highest level whose requirement is met. Four referrals give
        // level 2, and none gives null.
        mapOf("description" to "Reach a level by inviting friends and claim its reward.", "usersCurrentMilestoneLevel" to milestones.filter { n >= it.second }.maxOfOrNull { it.first },
            "milestoneLevels" to milestones.map { (level, needed, reward) ->
                mapOf("level" to level, "requiredReferrals" to needed, "reward" to reward, "hasCompleted" to (n >= needed), "hasClaimedReward" to (level.toDouble() in claimed(u)))
            })
    },
    // Users whose record has doubleRevenue get the partner app's download task.
    "getDoubleRevenueConfig" to { b ->
        mapOf("isUserHaveDoubleRevenueFeature" to (user(b)["doubleRevenue"] == true), "downloadFeature" to mapOf("packageName" to StubServer.PARTNER_PACKAGE),
            "taskList" to listOf(mapOf("taskType" to "SINGLE_APP_DOWNLOAD", "taskState" to "ONGOING", "buttonText" to "Install the partner app")))
    },
    "requestDoubleEarningStart" to { b -> user(b)["doubleEarningStarted"] = true; mapOf("started" to true) },
    "claimMilestoneReward" to { b ->
        val u = user(b)
        // The level must arrive as a string such as "2". A JSON number is parsed as a Double,
        // equals no string, and answers 404.
        val (level, needed, reward) = milestones.find { "${it.first}" == b["level"] } ?: throw StubServer.Fail(404, "Unknown level")
        // Too few referrals, or a level already claimed, answers 400 and changes nothing.
        if (referralCount(u["id"]) < needed || level.toDouble() in claimed(u)) throw StubServer.Fail(400, "Level reward not available")
        // The level is recorded before crediting, so each level pays once per user.
        claimed(u) += level.toDouble()
        earn(u, reward.toDouble())
        mapOf("amount" to reward)
    },
)
