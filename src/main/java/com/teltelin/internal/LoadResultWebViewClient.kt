/*
 * Turns WebView navigation and error callbacks into an Outcome for a thread waiting on a latch.
 * Each handler writes result.element and counts the one-count latch down. WebPageLoader therefore
 * wakes on the first such event and reads result, though later events may still overwrite it.
 */
package com.teltelin.internal

import abcde.known.unknown.who.AdWebView
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class LoadResultWebViewClient(
    private val result: Ref.ObjectRef<Outcome<AdWebView>>,
    private val latch: CountDownLatch,
    private val loader: WebPageLoader
) : WebViewClient() {

    /**
     * Returns true, which stops the WebView's own load, only when the URL matches UrlRules, and
     * the matched action's outcome is recorded first.
     */
    fun handleUrl(view: WebView?, url: String?): Boolean {
        val webView = view as? AdWebView
        // A view that is not an AdWebView ends the wait with NoView, while the WebView still loads
        // the URL.
        if (webView == null) {
            result.element = Outcome.Failure.NoView
            latch.countDown()
            return false
        }
        return if (UrlRules.matches(url)) {
            result.element =
                when (val action = UrlRules.find(url)) {
                    UrlAction.Continue -> Outcome.Success(webView)
                    is UrlAction.Intercept -> Outcome.Failure.Intercepted(action)
                    null -> Outcome.Failure.UnknownUrl(url)
                    else -> Outcome.Failure.Rejected(action)
                }
            latch.countDown()
            true
        } else false
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Only the page itself decides the load; a failed image or script on it does not.
        if (request?.isForMainFrame == false) return
        // A null request makes the safe call null, which toString renders as the text null.
        val failingUrl = request?.url.toString()
        val errorCode = error?.errorCode
        val description = error?.description?.toString()
        result.element = Outcome.Failure.WebError(failingUrl, errorCode, description)
        latch.countDown()
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        if (request?.isForMainFrame == false) return
        val failingUrl = request?.url.toString()
        val errorCode = errorResponse?.statusCode
        result.element = Outcome.Failure.WebError(failingUrl, errorCode, null)
        latch.countDown()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        handleUrl(view, url)

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean =
        handleUrl(view, request.url.toString())

    /**
     * This is the pre-M error callback, and it records an error only when a failing URL is given.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        failingUrl?.let {
            result.element = Outcome.Failure.WebError(it, errorCode, description)
            latch.countDown()
        }
    }
}
