/*
 * Process-wide entry point of the wallet library, holding its state in one object. setup fetches
 * the wallet config on an IO coroutine and announces the outcome on the replayed UI-state flow.
 * start creates the session holder and the home fragment and emits it on that same flow. Server
 * calls go through api, params and call, which build a client from the current baseUrl and merge
 * the user id into every body. Face-check requests go to the host on the event flow, and the
 * host's answer comes back to the one pending callback.
 */
package com.velvera.withdrawfunds.builder

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.velvera.withdrawfunds.shared.model.LoadingState
import com.velvera.withdrawfunds.shared.model.WalletLibEventState
import com.velvera.withdrawfunds.shared.model.WalletLibUiState
import com.velvera.withdrawfunds.shared.network.Params
import com.velvera.withdrawfunds.shared.network.WalletLibApi
import com.velvera.withdrawfunds.shared.network.WalletLibResponse
import com.velvera.withdrawfunds.ui.home.fragment.WalletLibHomeFragment
import com.velvera.withdrawfunds.ui.home.model.WalletLibConfig
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object WalletLibInitializer {

    /** Wallet server. setup() takes no URL, so it is set here before setup runs (default: a local server). */
    var baseUrl = "http://127.0.0.1:8080/"
    private var config: WalletLibConfig? = null
    /**
     * Weak, so this object does not keep the session alive; once the reference is cleared, params
     * falls back to the id from setup.
     */
    private var base: WeakReference<WalletLibBase>? = null
    private var userId = ""
    private var updatedBalance: String? = null
    /**
     * Only one face check can be pending; a new request replaces the earlier callback.
     */
    private var faceCallback: ((Boolean) -> Unit)? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    // replay = 1: the Withdraw tab starts collecting long after setup ran on the landing screen.
    private val uiState = MutableSharedFlow<WalletLibUiState>(replay = 1)
    /**
     * No replay: an event emitted while nobody collects is dropped.
     */
    private val events = MutableSharedFlow<WalletLibEventState>(extraBufferCapacity = 1)

    /**
     * Builds a new Retrofit client on each call, so a change to baseUrl applies to later requests;
     * Retrofit requires that URL to end with a slash.
     */
    internal fun api(): WalletLibApi = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
        .build().create(WalletLibApi::class.java)

    /** Parameters every wallet call sends. */
    internal fun params(): Map<String, Any?> = mapOf("userId" to (base?.get()?.userId ?: userId))

    /** One wallet server call with the user's parameters; null when the server can't be reached. */
    internal suspend fun <T> call(call: suspend WalletLibApi.(Params) -> WalletLibResponse<T>, extra: Params = emptyMap()) =
        runCatching { api().call(params() + extra) }.onFailure { if (it is CancellationException) throw it }.getOrNull()

    /**
     * Records the user id that params uses while no session exists, then fetches the config
     * asynchronously; the result arrives on uiStateFlow, not as a return value.
     */
    fun setup(userId: String, packageName: String, deviceId: String) {
        this.userId = userId
        scope.launch {
            val response = runCatching {
                api().getWalletConfig(mapOf("userId" to userId, "packageName" to packageName, "deviceId" to deviceId))
            }.getOrNull()
            // A status of false and an unreachable server both emit the failure state, carrying
            // the server's text when there is one.
            if (response?.status == true) {
                config = response.result
                uiState.emit(WalletLibUiState.OnWalletLibInitialized)
            } else uiState.emit(
                WalletLibUiState.OnWalletLibInitializedFailure(
                    response?.statusText ?: "Currently withdraw flow is under maintenance."
                )
            )
        }
    }

    /**
     * Replaces any earlier session. Because the UI flow replays its latest value, a collector that
     * subscribes after this still receives the home fragment.
     */
    fun start(owner: LifecycleOwner, userId: String, userEmail: String, token: String?) {
        base = WeakReference(WalletLibBase(owner, userId, userEmail, token))
        val home = WalletLibHomeFragment.newInstance(owner)
        scope.launch { uiState.emit(WalletLibUiState.OnWalletLibUIAvailable(LoadingState.COMPLETED, home)) }
    }

    fun uiStateFlow(): Flow<WalletLibUiState> = uiState

    fun eventFlow() = events

    /**
     * Each call starts a new eager share in the given scope, and that share sees only events
     * emitted after it starts.
     */
    fun eventStateFlow(scope: CoroutineScope): Flow<WalletLibEventState> = events.shareIn(scope, SharingStarted.Eagerly)

    fun baseReference() = base

    fun config() = config

    /** An amount in the wallet's currency format. */
    internal fun money(amount: String?) = "${config?.libCurrencyFormat.orEmpty()} ${amount.orEmpty()}"

    fun getUpdatedBalance() = updatedBalance

    internal fun setUpdatedBalance(balance: String?) { updatedBalance = balance }

    fun debugLog(tag: String, message: String) { Log.d(tag, message) }

    /** Asks the host for a face check; [callback] gets its outcome. */
    internal fun requestFaceVerification(callback: (Boolean) -> Unit) {
        faceCallback = callback
        events.tryEmit(WalletLibEventState.OnWalletLibNeedFaceVerification)
    }

    /**
     * Invokes the pending callback and then clears it, so a repeated or unrequested outcome does
     * nothing.
     */
    fun onFaceVerificationSuccess() = faceCallback?.invoke(true).also { faceCallback = null }

    fun onFaceVerificationFailed() = faceCallback?.invoke(false).also { faceCallback = null }
}
