/*
 * Retrofit contract for the wallet server. Every endpoint is a POST with a JSON map as its body,
 * and every reply is wrapped in WalletLibResponse, whose status callers check before they read
 * result.
 */
package com.velvera.withdrawfunds.shared.network

import com.velvera.withdrawfunds.ui.home.model.WalletLibAppConfig
import com.velvera.withdrawfunds.ui.home.model.WalletLibConfig
import com.velvera.withdrawfunds.ui.home.model.WalletLibCountry
import com.velvera.withdrawfunds.ui.home.model.WalletLibProvider
import com.velvera.withdrawfunds.ui.paymentproof.model.WalletLibProofOfPayment
import com.velvera.withdrawfunds.ui.withdrawtransaction.model.WalletLibTransactionHistory
import retrofit2.http.Body
import retrofit2.http.POST

/** Envelope of every wallet server reply (same keys as the host's BaseModel). */
data class WalletLibResponse<T>(val status: Boolean = false, val statusText: String? = null, val result: T? = null)

/**
 * Both lists come from getWithdrawedOptions; the config view model stores them as separate state
 * fields.
 */
data class WalletLibWithdrawOptions(val withdrawOptions: List<WalletLibProvider>? = null, val top3withdrawOptions: List<WalletLibProvider>? = null)

/** verification: "CODE" or "FACE" when the request waits for that check. */
data class WalletLibWithdrawResult(val withdrawId: String? = null, val verification: String? = null)

/**
 * The annotation gives the Java signature Map<String, Object> instead of a wildcard value type, so
 * Retrofit sees a concrete body type.
 */
typealias Params = Map<String, @JvmSuppressWildcards Any?>

interface WalletLibApi {
    /**
     * Takes only strings and is called by setup directly, without the merged user parameters.
     */
    @POST("getWalletConfig")
    suspend fun getWalletConfig(@Body params: Map<String, String>): WalletLibResponse<WalletLibConfig>

    @POST("getWithdrawInfo") suspend fun getWithdrawInfo(@Body params: Params): WalletLibResponse<WalletLibAppConfig>
    @POST("getCountryList") suspend fun getCountryList(@Body params: Params): WalletLibResponse<List<WalletLibCountry>>
    @POST("getWithdrawedOptions") suspend fun getWithdrawedOptions(@Body params: Params): WalletLibResponse<WalletLibWithdrawOptions>
    @POST("requestMoneyWithdrawNew") suspend fun requestMoneyWithdrawNew(@Body params: Params): WalletLibResponse<WalletLibWithdrawResult>
    /**
     * The payload is typed Any, so Gson yields generic maps or primitives; the sheets here check
     * only status and statusText.
     */
    @POST("verifyWithdrawCode") suspend fun verifyWithdrawCode(@Body params: Params): WalletLibResponse<Any>
    @POST("verifyFaceCheck") suspend fun verifyFaceCheck(@Body params: Params): WalletLibResponse<Any>
    @POST("getTransactionHistory") suspend fun getTransactionHistory(@Body params: Params): WalletLibResponse<List<WalletLibTransactionHistory>>
    @POST("getPaymentProofs") suspend fun getPaymentProofs(@Body params: Params): WalletLibResponse<List<WalletLibProofOfPayment>>
    @POST("shareWithdrawReward") suspend fun shareWithdrawReward(@Body params: Params): WalletLibResponse<Any>
    @POST("claimShareReward") suspend fun claimShareReward(@Body params: Params): WalletLibResponse<Any>
    @POST("addProviderRequest") suspend fun addProviderRequest(@Body params: Params): WalletLibResponse<Any>
}
