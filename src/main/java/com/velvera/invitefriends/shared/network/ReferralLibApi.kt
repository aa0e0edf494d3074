/*
 * Defines the referral server's client. Request bodies are string maps, and referralSession builds
 * their common part: the application id, language code and user id from ReferralLibManager. Every
 * reply is wrapped in ReferralLibResponse, whose status tells whether the call succeeded and whose
 * result holds the data. Two more wrappers group the base config and giveaway replies.
 */
package com.velvera.invitefriends.shared.network

import abcde.known.unknown.who.ReferralLibManager
import com.velvera.invitefriends.shared.model.ReferralConfig
import com.velvera.invitefriends.shared.model.ReferralLibEarnCredits
import com.velvera.invitefriends.shared.network.data.AppMigrationRequest
import com.velvera.invitefriends.ui.exclusivecontent.model.ReferralLibExclusiveContentInfo
import com.velvera.invitefriends.ui.friends.model.ReferralLibMyReferralUser
import com.velvera.invitefriends.ui.friends.model.ReferralLibMyReferralsDetails
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveaway
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveawayPageInfo
import com.velvera.invitefriends.ui.home.model.ReferralHomeConfig
import com.velvera.invitefriends.ui.home.model.ReferralLibUserInfo
import com.velvera.invitefriends.ui.leaderboard.model.ReferralLibLeaderBoardUser
import com.velvera.invitefriends.ui.leaderboard.model.ReferralLibLeaderboardDetails
import com.velvera.invitefriends.ui.milestone.model.ReferralLibMilestoneInfo
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import com.velvera.invitefriends.ui.doublerevenue.model.ReferralLibDoubleRevenueConfig

/** Envelope of every referral server reply (same keys as the host's BaseModel). */
data class ReferralLibResponse<T>(val status: Boolean = false, val statusText: String? = null, val result: T? = null)

/**
 * Reply of getBaseConfig: the program config, the home config, the user's referral code and the
 * user info, each null when missing.
 */
data class ReferralLibBaseConfig(
    val config: ReferralConfig? = null, val homeConfig: ReferralHomeConfig? = null,
    val referralCode: String? = null, val userInfo: ReferralLibUserInfo? = null
)

/**
 * Reply of getGiveawayInfo: the current giveaway and its page info.
 */
data class ReferralLibGiveawayInfo(val giveaway: ReferralLibGiveaway? = null, val pageInfo: ReferralLibGiveawayPageInfo? = null)

/** The referral server's client (at ReferralLibManager.baseUrl). */
fun referralLibApi(): ReferralLibApi = Retrofit.Builder().baseUrl(ReferralLibManager.baseUrl)
    .addConverterFactory(GsonConverterFactory.create()).build().create(ReferralLibApi::class.java)

/** The user and app every referral request names. */
fun referralSession(vararg extra: Pair<String, String?>) = with(ReferralLibManager) {
    /**
     * The extras are added after the common keys, so an extra with the same name replaces that
     * value. For example, referralSession("userId" to "b") sends userId b.
     */
    mapOf("applicationId" to applicationId, "languageCode" to languageCode, "userId" to userId) + extra
}

/**
 * Each method is a suspending POST to the path in its annotation, relative to
 * ReferralLibManager.baseUrl. Because the return type is not a Response, Retrofit throws on an
 * HTTP error or a parse failure instead of returning a failed envelope.
 */
interface ReferralLibApi {
    @POST("getReferralBaseConfig")
    suspend fun getBaseConfig(@Body body: Map<String, String?>): ReferralLibResponse<ReferralLibBaseConfig>

    /**
     * Calls typed ReferralLibResponse<Any> leave result untyped, so their callers can rely only on
     * status and statusText.
     */
    @POST("checkUserRentStatus")
    suspend fun checkUserRentStatus(@Body body: Map<String, String?>): ReferralLibResponse<Any>

    @POST("getDoubleRevenueConfig")
    suspend fun getDoubleRevenueConfig(@Body body: Map<String, String?>): ReferralLibResponse<ReferralLibDoubleRevenueConfig>

    @POST("requestDoubleEarningStart")
    suspend fun requestDoubleEarningStart(@Body body: Map<String, String?>): ReferralLibResponse<Any>

    @POST("pairUser")
    suspend fun pairUser(@Body body: Map<String, String?>): ReferralLibResponse<Any>

    @POST("applyReferral")
    suspend fun applyReferral(@Body body: Map<String, String?>): ReferralLibResponse<Any>

    @POST("setReferralAndPair")
    suspend fun setReferralAndPair(@Body body: Map<String, String?>): ReferralLibResponse<Any>

    /**
     * This is the only call whose body is an AppMigrationRequest rather than a string map, and its
     * result is the user info.
     */
    @POST("automaticAppMigration")
    suspend fun automaticAppMigration(@Body request: AppMigrationRequest): ReferralLibResponse<ReferralLibUserInfo>

    @POST("updateReferralTutorialStatus")
    suspend fun updateReferralTutorialStatus(@Body body: Map<String, String?>): ReferralLibResponse<Any>

    @POST("getGiveawayInfo")
    suspend fun getGiveawayInfo(@Body body: Map<String, String?>): ReferralLibResponse<ReferralLibGiveawayInfo>

    @POST("getPreviousGiveaways")
    suspend fun getPreviousGiveaways(@Body body: Map<String, String?>): ReferralLibResponse<List<ReferralLibGiveaway>>

    @POST("getExclusiveContentInfo")
    suspend fun getExclusiveContentInfo(@Body body: Map<String, String?>): ReferralLibResponse<ReferralLibExclusiveContentInfo>

    @POST("getMyReferralsDetails")
    suspend fun getMyReferralsDetails(@Body body: Map<String, String?>): ReferralLibResponse<ReferralLibMyReferralsDetails>

    @POST("getMyReferrals")
    suspend fun getMyReferrals(@Body body: Map<String, String?>): ReferralLibResponse<List<ReferralLibMyReferralUser>>

    @POST("getLeaderboardDetails")
    suspend fun getLeaderboardDetails(@Body body: Map<String, String?>): ReferralLibResponse<ReferralLibLeaderboardDetails>

    @POST("getLeaderboardUsers")
    suspend fun getLeaderboardUsers(@Body body: Map<String, String?>): ReferralLibResponse<List<ReferralLibLeaderBoardUser>>

    @POST("getMilestoneInfo")
    suspend fun getMilestoneInfo(@Body body: Map<String, String?>): ReferralLibResponse<ReferralLibMilestoneInfo>

    /**
     * The result here is typed as the earned credits rather than Any.
     */
    @POST("claimMilestoneReward")
    suspend fun claimMilestoneReward(@Body body: Map<String, String?>): ReferralLibResponse<ReferralLibEarnCredits>
}
