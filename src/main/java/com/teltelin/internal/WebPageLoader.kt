/*
 * Loads a banner page synchronously: the WebView is built and loaded on the main thread while the
 * caller waits up to 20 seconds for LoadResultWebViewClient to report. If this is called on the
 * main thread, the wait holds up the posted work and ends in Timeout.
 */
package com.teltelin.internal

import abcde.known.unknown.who.AdWebView
import abcde.known.unknown.who.BannerModel
import abcde.known.unknown.who.Loader
import android.content.MutableContextWrapper
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class WebPageLoader : Loader<BannerModel> {
    override fun load(request: LoadParams.Request, model: BannerModel): Outcome<AdWebView> =
        loadPage(request)

    fun loadPage(request: LoadParams.Request): Outcome<AdWebView> {
        val latch = CountDownLatch(1)
        val result = Ref.ObjectRef<Outcome<AdWebView>>()
        val webViewClient = LoadResultWebViewClient(result, latch, this)

        val webView = Ref.ObjectRef<AdWebView>()
        Handler(Looper.getMainLooper()).post {
            webView.element = AdWebViewImpl(MutableContextWrapper(SdkRegistry.current().appContext()))
            webView.element?.setWebViewClient(webViewClient)
            webView.element?.load(request)
        }
        // A timeout or a failure destroys the WebView on the main thread, while a success keeps it
        // for the caller.
        if (!latch.await(20000L, TimeUnit.MILLISECONDS)) {
            Handler(Looper.getMainLooper()).post {
                webView.element?.destroy()
            }
            return Outcome.Failure.Timeout
        } else if (result.element is Outcome.Failure) {
            Handler(Looper.getMainLooper()).post {
                webView.element?.destroy()
            }
        }
        // The result is null only if the latch was released without a result being set.
        return result.element ?: Outcome.Failure.NoResult(request)
    }

}
