package com.velvera.withdrawfunds.shared.network

import com.velvera.withdrawfunds.ui.home.model.WalletLibConfig
import retrofit2.http.Body
import retrofit2.http.POST

/** Envelope of every wallet server reply (same keys as the host's BaseModel). */
data class WalletLibResponse<T>(val status: Boolean = false, val statusText: String? = null, val result: T? = null)

interface WalletLibApi {
    @POST("getWalletConfig")
    suspend fun getWalletConfig(@Body params: Map<String, String>): WalletLibResponse<WalletLibConfig>
}
