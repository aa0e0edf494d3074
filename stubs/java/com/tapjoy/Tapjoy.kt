// Stand-in for the Tapjoy offerwall SDK (an ad service that can't be had): connects when it has a key
// and a network, and "shows" a placement's content without any screen.
package com.tapjoy

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

interface TJConnectListener {
    fun onConnectSuccess()
    fun onConnectFailure(code: Int, message: String)
}

class TJError(val code: Int, val message: String)

interface TJPlacementListener {
    fun onRequestSuccess(placement: TJPlacement)
    fun onRequestFailure(placement: TJPlacement, error: TJError)
    fun onContentReady(placement: TJPlacement)
    fun onContentShow(placement: TJPlacement)
}

class TJPlacement(val name: String, private val listener: TJPlacementListener) {
    fun requestContent() = Tapjoy.post {
        // Content counts as ready as soon as the request succeeds, with nothing fetched; Tapjoy
        // downloads the placement's content first.
        if (Tapjoy.isConnected()) { listener.onRequestSuccess(this); listener.onContentReady(this) }
        else listener.onRequestFailure(this, TJError(103, "Tapjoy is not connected"))
    }

    /**
     * Only calls onContentShow; Tapjoy opens the placement's content on screen.
     */
    fun showContent() = Tapjoy.post { listener.onContentShow(this) }
}

object Tapjoy {
    private val keys = mutableSetOf<String>()
    private val main = Handler(Looper.getMainLooper())

    internal fun post(block: () -> Unit) { main.post(block) }

    @JvmStatic
    fun connect(context: Context, sdkKey: String?, flags: Map<String, Any>?, listener: TJConnectListener) {
        @Suppress("DEPRECATION")
        val online = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
        post {
            when {
                sdkKey.isNullOrBlank() -> listener.onConnectFailure(101, "Invalid SDK key")
                !online -> listener.onConnectFailure(102, "No network connection")
                else -> { keys += sdkKey; listener.onConnectSuccess() }
            }
        }
    }

    @JvmStatic
    fun isConnected() = keys.isNotEmpty()

    @JvmStatic
    fun getPlacement(name: String, listener: TJPlacementListener) = TJPlacement(name, listener)
}
