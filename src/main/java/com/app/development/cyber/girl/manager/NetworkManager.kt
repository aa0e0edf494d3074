/*
 * Tracks whether the default network offers internet and publishes it as a NetworkState. The
 * constructor seeds the state with a direct check, then registers a callback that keeps it
 * current. The callback is unregistered when the scope's Job completes, and collectState listens
 * in that same scope.
 */
package com.app.development.cyber.girl.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.app.development.cyber.girl.application.Controller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Watches the default network and publishes its state in [scope]; the callback is dropped when
 * the scope ends.
 */
class NetworkManager(private val scope: CoroutineScope) {

    enum class NetworkState { CONNECTED, DISCONNECTED, DETECTING, RECONNECTED }

    private val connectivityManager =
        Controller.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * DETECTING is overwritten in init before the constructor returns, so readers only see
     * CONNECTED or DISCONNECTED.
     */
    private val state = MutableStateFlow(NetworkState.DETECTING)

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            state.value = NetworkState.CONNECTED
        }

        override fun onLost(network: Network) {
            // Checks the active network again instead of assuming a disconnect, so the state stays
            // CONNECTED while another network with internet is active.
            state.value = if (isConnected()) NetworkState.CONNECTED else NetworkState.DISCONNECTED
        }
    }

    init {
        state.value = if (isConnected()) NetworkState.CONNECTED else NetworkState.DISCONNECTED
        connectivityManager.registerDefaultNetworkCallback(callback)
        scope.coroutineContext[kotlinx.coroutines.Job]?.invokeOnCompletion {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    fun collectState(block: (NetworkState) -> Unit) {
        // Each call starts another collector. It receives the current value first, then each
        // distinct change, until the scope is cancelled.
        scope.launch { state.collect { block(it) } }
    }

    /**
     * Any missing network or capabilities makes the chain null, and == true turns that null into
     * false.
     */
    fun isConnected(): Boolean = connectivityManager.activeNetwork
        ?.let { connectivityManager.getNetworkCapabilities(it) }
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    fun getNetworkState(): NetworkState = state.value
}
