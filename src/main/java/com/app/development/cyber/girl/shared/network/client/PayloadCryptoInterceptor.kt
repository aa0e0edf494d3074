/*
 * Each call passes through intercept in this order: optional body encryption, the call itself,
 * capture of the server Date header, then decryption of the reply only when the request was
 * encrypted.
 */
package com.app.development.cyber.girl.shared.network.client

import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.shared.network.security.AES
import com.app.development.cyber.girl.shared.network.security.CryptoUtil
import com.app.development.cyber.girl.shared.network.security.TimeStampManager
import java.io.File
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Encrypts request bodies (AES with the key from NativeSecrets, as hex) and decrypts the answers,
 * unless the device whitelist the server sent says needToUseEncrypt=false. Keeps the server time
 * of each answer for the "verts" field.
 */
class PayloadCryptoInterceptor : Interceptor {

    /**
     * A missing, empty or unreadable file yields null through runCatching, which keeps encryption
     * on. Only that exact last line turns it off.
     */
    private fun encryptionOn(): Boolean =
        runCatching { File(Controller.instance.filesDir, "whitelist.txt").readLines().last() }
            .getOrNull() != "needToUseEncrypt=false"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Requests without a body go out unchanged, and their replies are not decrypted.
        val encrypt = encryptionOn() && request.body != null
        // The encrypted request is rebuilt with post, so its method becomes POST.
        val sent = if (encrypt) request.newBuilder()
            .post(CryptoUtil.encryptRequestBodyToString(request).toRequestBody("text/plain".toMediaTypeOrNull()))
            .build() else request
        val response = chain.proceed(sent)
        response.headers.getDate("Date")?.let {
            TimeStampManager.backendTimeStamp = it.time
            TimeStampManager.completedTimeStamp = System.currentTimeMillis()
        }
        if (!encrypt || response.body == null) return response
        val text = response.body!!.string()
        // A reply that fails to decrypt is passed on as its raw text, still labelled
        // application/json.
        val plain = runCatching { AES.decrypt(text.trim()) }.getOrDefault(text)
        return response.newBuilder().body(plain.toResponseBody("application/json".toMediaTypeOrNull())).build()
    }
}
