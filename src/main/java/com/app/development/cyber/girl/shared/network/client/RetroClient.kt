package com.app.development.cyber.girl.shared.network.client

import com.app.development.cyber.girl.shared.network.security.SecurityInterceptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The app's one HTTP client: every call passes the security interceptor. */
object RetroClient {
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(SecurityInterceptor())
            .addInterceptor(PayloadCryptoInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}

private val webServices = ConcurrentHashMap<Triple<String, Class<*>, OkHttpClient>, Any>()

/** One service per server URL, interface and client, built on first use; a changed server setting gets its own. */
@Suppress("UNCHECKED_CAST")
fun <T> createWebService(baseUrl: String, service: Class<T>, client: OkHttpClient = RetroClient.okHttpClient): T =
    webServices.getOrPut(Triple(baseUrl, service, client)) {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    } as T
