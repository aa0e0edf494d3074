/*
 * Turns an OkHttp request body into an encrypted string. The body is read as UTF-8 text. When it
 * parses as a JSON object, it is passed through ViewUtils.processJson and gets a "verts" timestamp
 * from TimeStampManager. The result is then encrypted by AES.encode with the native key. A
 * separate helper shifts each character by a fixed amount.
 */
package com.app.development.cyber.girl.shared.network.security

import abcde.known.unknown.who.ViewUtils
import com.app.development.cyber.girl.NativeSecrets
import com.google.gson.JsonParser
import okhttp3.Request
import okio.Buffer
import java.io.IOException

object CryptoUtil {

    private fun bodyToString(request: Request): String {
        return try {
            val copy: Request = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            // A request with no body yields an empty string, and an IOException yields "{}".
            buffer.readUtf8()
        } catch (e: IOException) {
            "{}"
        }
    }

    fun encode(s: String, k: Int): String {
        var result = ""
        for (index in 0 until s.length) {
            val ch = s[index]
            // Each character code is shifted by k, so "ab" with k = 1 gives "bc".
            result += (ch.toInt() + k).toChar()
        }
        return result
    }

    fun encryptRequestBodyToString(request: Request): String {
        var bodyToString = bodyToString(request)
        try {
            val o = JsonParser().parse(bodyToString).asJsonObject
            ViewUtils.processJson(o)
            o.addProperty("verts", TimeStampManager.getTimeStampDiff())
            bodyToString = o.toString()
        } catch (e: Throwable) {
        }
        // An empty body is replaced by "{}" before encryption.
        return if (bodyToString.isEmpty()) {
            AES.encode("{}", NativeSecrets.getDecryptKey())
        } else {
            AES.encode(bodyToString, NativeSecrets.getDecryptKey())
        }
    }
}
