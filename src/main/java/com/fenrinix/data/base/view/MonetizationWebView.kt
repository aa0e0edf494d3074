/*
 * Turns on JavaScript and DOM storage for every instance, and sends page events to one object that
 * is both the WebViewClient and a PageEventListener.
 */
package com.fenrinix.data.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/** The module's WebView: scripts on, and one listener for page loads and for navigation state changes. */
@SuppressLint("SetJavaScriptEnabled")
class MonetizationWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    interface PageEventListener {
        fun onStateChanged(view: WebView?, title: String?)
    }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    /**
     * The two type bounds make the caller pass one object that fills both roles.
     */
    fun <T> setOnPageEventListener(listener: T) where T : WebViewClient, T : PageEventListener {
        webViewClient = listener
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // This fires only while progress is below 100, so the update at 100 never reaches
                // onStateChanged from here.
                if (newProgress < 100) listener.onStateChanged(view, view?.title)
            }
        }
    }
}
