/*
 * Turns network outcomes into user-facing text and sends completed Retrofit responses to a
 * callback. getErrorMessage maps a bare HTTP status code to a pair of string resources, and
 * handleErrorResponse does the same for a thrown error. In both, the first element is usually
 * R.string.A and the second is the case-specific string. Every string is looked up through
 * Controller.decorView's context, falling back to Controller.instance's application context when
 * no view context is present. handleNormalResponse handles a response that arrived: a non-null
 * body goes to onSuccess, and anything else goes to onError with a message and the status code.
 */
package com.app.development.cyber.girl.shared.network.data

import android.accounts.NetworkErrorException
import android.util.MalformedJsonException
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.utility.DebugOrDevModeOnException
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException
import retrofit2.Response

/**
 * The object holds no state of its own, and every call reads Controller when it runs. Strings
 * therefore come from whichever decor view is current at that moment.
 */
object ResponseHandler {
    /**
     * Each string is resolved from the context of Controller.decorView when it is present,
     * otherwise from the application context, so a lookup still works with no view attached.
     */
    fun getErrorMessage(code: Int): Pair<String, String> {
        // Only 400, 401, 403, 407, 500 and 503 get a specific second string, and 407 shares the
        // text of 400. Any other code falls to the else branch with R.string.H. For example, 404
        // yields the pair (A, H).
        return when (code) {
            400, 407 -> Pair(
                Controller.decorView?.context?.getString(R.string.A) ?: Controller.instance.applicationContext.getString(
                    R.string.A),
                Controller.decorView?.context?.getString(R.string.B)
                    ?: Controller.instance.applicationContext.getString(R.string.B)
            )
            401 -> Pair(
                Controller.decorView?.context?.getString(R.string.A) ?: Controller.instance.applicationContext.getString(
                    R.string.A),
                Controller.decorView?.context?.getString(R.string.J)
                    ?: Controller.instance.applicationContext.getString(R.string.J)
            )
            403 -> Pair(
                Controller.decorView?.context?.getString(R.string.A) ?: Controller.instance.applicationContext.getString(
                    R.string.A),
                Controller.decorView?.context?.getString(R.string.D)
                    ?: Controller.instance.applicationContext.getString(R.string.D)
            )
            500 -> Pair(
                Controller.decorView?.context?.getString(R.string.A) ?: Controller.instance.applicationContext.getString(
                    R.string.A),
                Controller.decorView?.context?.getString(R.string.E)
                    ?: Controller.instance.applicationContext.getString(R.string.E)
            )
            503 -> Pair(
                Controller.decorView?.context?.getString(R.string.A) ?: Controller.instance.applicationContext.getString(
                    R.string.A),
                Controller.decorView?.context?.getString(R.string.K)
                    ?: Controller.instance.applicationContext.getString(R.string.K)
            )
            else -> Pair(
                Controller.decorView?.context?.getString(R.string.A) ?: Controller.instance.applicationContext.getString(
                    R.string.A),
                Controller.decorView?.context?.getString(R.string.H)
                    ?: Controller.instance.applicationContext.getString(R.string.H)
            )
        }
    }

    /**
     * Branch order matters because Kotlin's when picks the first matching type check.
     * SocketTimeoutException, SSLHandshakeException and android.util.MalformedJsonException all
     * extend IOException, so they must stay above the IOException branch. If they moved below it,
     * they would all get its text instead of their own.
     */
    fun handleErrorResponse(error: Throwable): Pair<String, String> {

        return when (error) {
            is SocketTimeoutException -> {
                Pair(
                    Controller.decorView?.context?.getString(R.string.A) ?: Controller.instance.applicationContext.getString(
                        R.string.A),
                    Controller.decorView?.context?.getString(R.string.G)
                        ?: Controller.instance.applicationContext.getString(R.string.G)
                )
            }

            is HttpException -> {
                // The listed codes reuse the same strings as getErrorMessage. 407 is not listed
                // here, so a 407 HttpException takes the else branch below rather than the 400
                // text.
                when (error.code()) {
                    400 -> {
                        Pair(
                            Controller.decorView?.context?.getString(R.string.A)
                                ?: Controller.instance.applicationContext.getString(R.string.A),
                            Controller.decorView?.context?.getString(R.string.B)
                                ?: Controller.instance.applicationContext.getString(R.string.B)
                        )
                    }

                    500 -> {
                        Pair(
                            Controller.decorView?.context?.getString(R.string.A)
                                ?: Controller.instance.applicationContext.getString(R.string.A),
                            Controller.decorView?.context?.getString(R.string.E)
                                ?: Controller.instance.applicationContext.getString(R.string.E)
                        )
                    }

                    401 -> {
                        Pair(
                            Controller.decorView?.context?.getString(R.string.A)
                                ?: Controller.instance.applicationContext.getString(R.string.A),
                            Controller.decorView?.context?.getString(R.string.J)
                                ?: Controller.instance.applicationContext.getString(R.string.J)
                        )
                    }

                    503 -> {
                        Pair(
                            Controller.decorView?.context?.getString(R.string.A)
                                ?: Controller.instance.applicationContext.getString(R.string.A),
                            Controller.decorView?.context?.getString(R.string.K)
                                ?: Controller.instance.applicationContext.getString(R.string.K)
                        )
                    }

                    403 -> {
                        Pair(
                            Controller.decorView?.context?.getString(R.string.A)
                                ?: Controller.instance.applicationContext.getString(R.string.A),
                            Controller.decorView?.context?.getString(R.string.D)
                                ?: Controller.instance.applicationContext.getString(R.string.D)
                        )
                    }

                    else -> {
                        // For an unlisted code such as 404, the second element is the exception's
                        // own localized message instead of a resource string.
                        Pair(
                            Controller.decorView?.context?.getString(R.string.A) ?: Controller.instance.applicationContext.getString(
                                R.string.A),
                            error.localizedMessage!!
                        )
                    }
                }
            }

            is NetworkErrorException -> {
                // NetworkErrorException from android.accounts is not an IOException, so it needs
                // its own branch. It shares R.string.F with the IOException case further down.
                Pair(
                    Controller.decorView?.context?.getString(R.string.A) ?: Controller.instance.applicationContext.getString(
                        R.string.A),
                    Controller.decorView?.context?.getString(R.string.F)
                        ?: Controller.instance.applicationContext.getString(R.string.F)
                )
            }

            is JsonSyntaxException, is MalformedJsonException -> {
                // Gson's JsonSyntaxException and Android's MalformedJsonException both get
                // R.string.K, which is the same second string that HTTP 503 produces.
                Pair(
                    Controller.decorView?.context?.getString(R.string.A) ?: Controller.instance.applicationContext.getString(
                        R.string.A),
                    Controller.decorView?.context?.getString(R.string.K)
                        ?: Controller.instance.applicationContext.getString(R.string.K)
                )
            }

            is SSLHandshakeException -> {
                // A TLS handshake failure switches the first element from R.string.A to
                // R.string.u0 and pairs it with R.string.I.
                Pair(
                    Controller.decorView?.context?.getString(R.string.u0)
                    ?: Controller.instance.applicationContext.getString(R.string.u0),
                    Controller.decorView?.context?.getString(R.string.I) ?: Controller.instance.applicationContext.getString(R.string.I)
                )
            }

            is DebugOrDevModeOnException -> {
                // DebugOrDevModeOnException also uses R.string.u0 as its first element, paired
                // with R.string.C.
                Pair(
                    Controller.decorView?.context?.getString(R.string.u0)
                    ?: Controller.instance.applicationContext.getString(R.string.u0),
                    Controller.decorView?.context?.getString(R.string.C) ?: Controller.instance.applicationContext.getString(R.string.C)
                )
            }

            is IOException -> {
                // This branch takes any IOException not matched by a more specific branch above.
                // Anything that is not an IOException and has no branch of its own reaches the
                // final else. There the second element is error.message.toString(), which gives
                // the text "null" when the message is null.
                Pair(
                    Controller.decorView?.context?.getString(R.string.A) ?: Controller.instance.applicationContext.getString(
                        R.string.A),
                    Controller.decorView?.context?.getString(R.string.F)
                        ?: Controller.instance.applicationContext.getString(R.string.F)
                )
            }

            else -> Pair(
                Controller.decorView?.context?.getString(R.string.A) ?: Controller.instance.applicationContext.getString(R.string.A),
                error.message.toString()
            )
        }
    }


    /**
     * The method returns without doing anything when callback is null, so a caller can pass null
     * to drop the result. Otherwise exactly one of onSuccess or onError is called, once, on the
     * calling thread.
     */
    fun <T> handleNormalResponse(response: Response<T>, callback: ResponseCallback<T>?) {

        if (callback == null)
            return
        // isSuccessful covers status codes 200 through 299.
        if (response.isSuccessful) {
            val responseData = response.body()
            if (responseData != null) {
                callback.onSuccess(responseData)
            } else {
                // A successful status with a null body is reported as an error, using the status
                // line message and the real code. Under Retrofit this happens, for example, with
                // an empty 204 reply, which calls onError(message, 204).
                callback.onError(response.message(), response.code())
            }
        } else {
            // The status message is only used for code 200; otherwise the message is parsed from the error body
            val errorString = response.message().takeIf { response.code() == 200 }
                ?: ParserHelper.baseError(response.errorBody()).message
            // If the error body parses but carries no message, onError still receives the fixed
            // text "Something went wrong" together with the real status code. For example, a 500
            // without a parsed message gives ("Something went wrong", 500).
            callback.onError(errorString ?: "Something went wrong", response.code())
        }

    }


}
