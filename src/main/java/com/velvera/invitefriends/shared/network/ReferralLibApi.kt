package com.velvera.invitefriends.shared.network

import com.velvera.invitefriends.shared.model.ReferralConfig
import com.velvera.invitefriends.shared.network.data.AppMigrationRequest
import com.velvera.invitefriends.ui.home.model.ReferralHomeConfig
import com.velvera.invitefriends.ui.home.model.ReferralLibUserInfo
import retrofit2.http.Body
import retrofit2.http.POST

/** Envelope of every referral server reply (same keys as the host's BaseModel). */
data class ReferralLibResponse<T>(val status: Boolean = false, val statusText: String? = null, val result: T? = null)

data class ReferralLibBaseConfig(
    val config: ReferralConfig? = null, val homeConfig: ReferralHomeConfig? = null,
    val referralCode: String? = null, val userInfo: ReferralLibUserInfo? = null
)

interface ReferralLibApi {
    @POST("getReferralBaseConfig")
    suspend fun getBaseConfig(@Body body: Map<String, String?>): ReferralLibResponse<ReferralLibBaseConfig>

    @POST("checkUserRentStatus")
    suspend fun checkUserRentStatus(@Body body: Map<String, String?>): ReferralLibResponse<Any>

    @POST("pairUser")
    suspend fun pairUser(@Body body: Map<String, String?>): ReferralLibResponse<Any>

    @POST("applyReferral")
    suspend fun applyReferral(@Body body: Map<String, String?>): ReferralLibResponse<Any>

    @POST("setReferralAndPair")
    suspend fun setReferralAndPair(@Body body: Map<String, String?>): ReferralLibResponse<Any>

    @POST("automaticAppMigration")
    suspend fun automaticAppMigration(@Body request: AppMigrationRequest): ReferralLibResponse<ReferralLibUserInfo>
}
