/*
 * Declares the Retrofit calls for device registration, login, profile, config, feedback, push
 * token and rewards. All but setFcmToken are suspend functions returning a Response around
 * ObjectBaseModel, so the caller checks isSuccessful and the body itself. Two of them take a bare
 * String as the body instead of a map.
 */
package com.app.development.cyber.girl.shared.network.client

import com.app.development.cyber.girl.shared.model.AppConfig
import com.app.development.cyber.girl.shared.model.SessionInfo
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.shared.model.UserConfig
import com.app.development.cyber.girl.shared.network.data.BaseModel
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.user.model.CycleAdsEarnings
import com.app.development.cyber.girl.ui.user.model.EarnCoins
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The app server's user and config calls. */
interface UserApi {
    /**
     * Values here are non-null Any, so a caller cannot pass a null entry; only the calls typed
     * Any? accept nulls.
     */
    @POST("versionCheck")
    suspend fun versionCheck(@Body param: Map<String, @JvmSuppressWildcards Any>): Response<ObjectBaseModel<AppConfig>>

    @POST("registerDevice")
    suspend fun registerDevice(@Body param: Map<String, @JvmSuppressWildcards Any>): Response<ObjectBaseModel<SessionInfo>>

    @POST("hiddenLogin")
    suspend fun hiddenLogin(@Body param: Map<String, @JvmSuppressWildcards Any>): Response<ObjectBaseModel<BaseModel>>

    @POST("socialLogin")
    suspend fun socialLogin(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<User>>

    @POST("updateRegisteredDeviceUserInfo")
    suspend fun updateRegisteredDeviceUserInfo(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<SessionInfo>>

    @POST("updateUserProfile")
    suspend fun updateUserProfile(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<User>>

    /**
     * The whole body is this String rather than a map, and how it is encoded depends on the
     * converter the client was built with.
     */
    @POST("uploadUserProfilePhoto")
    suspend fun uploadUserProfilePhoto(@Body param: String): Response<ObjectBaseModel<User>>

    @POST("getUser")
    suspend fun getUser(@Body param: Map<String, @JvmSuppressWildcards Any>): Response<ObjectBaseModel<User>>

    @POST("getUserConfig")
    suspend fun getUserConfig(@Body param: Map<String, @JvmSuppressWildcards Any>): Response<ObjectBaseModel<UserConfig>>

    @POST("sendFeedback")
    suspend fun sendFeedback(@Body param: Map<String, @JvmSuppressWildcards Any>): Response<ObjectBaseModel<BaseModel>>

    @POST("deleteUser")
    suspend fun deleteUser(@Body param: Map<String, @JvmSuppressWildcards Any>): Response<ObjectBaseModel<BaseModel>>

    @POST("linkSocialMediaProfilePhoto")
    suspend fun linkSocialMediaProfilePhoto(@Body param: String): Response<ObjectBaseModel<User>>

    @POST("setFcmToken")
    fun setFcmToken(@Body param: Map<String, String>): Call<BaseModel>?

    @POST("dailyVideoGif")
    suspend fun dailyVideoGif(@Body param: Map<String, @JvmSuppressWildcards Any>): Response<ObjectBaseModel<EarnCoins>>

    @POST("getCyclicAdsReward")
    suspend fun getCyclicAdsReward(@Body param: MutableMap<String, @JvmSuppressWildcards Any>): Response<ObjectBaseModel<CycleAdsEarnings>>
}
