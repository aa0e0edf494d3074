package com.velvera.offerwall.app.builder

import abcde.known.unknown.who.OfferwallContextRegistry
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.velvera.offerwall.app.shared.model.OfferwallConfig
import com.velvera.offerwall.app.shared.model.OfferwallLibEventState
import com.velvera.offerwall.app.shared.model.OfferwallLibState
import com.velvera.offerwall.app.shared.model.OfferwallProvider
import java.lang.ref.WeakReference
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow

/** What the host tells the library about the app and its user. */
class OfferwallLibConfig(val applicationId: String) {
    var userId: String? = null
}

/** The library's entry: creates the lib base and holds its config, session and flows. */
object OfferwallLibBuilder {
    var baseUrl = "http://127.0.0.1:8080/"
    var libConfig: OfferwallLibConfig? = null
    var forceReload = false
    var enableLogs = false
    private var config: OfferwallConfig? = null
    private var libBase: OfferwallLibBase? = null
    var libBaseReference: WeakReference<OfferwallLibBase>? = null
    private var contextRegistry: WeakReference<OfferwallContextRegistry>? = null

    /** The offers of this app run. */
    class Session {
        var contentStartedFromMills: Long? = null
        var retryStartItem: OfferwallProvider? = null
        var startedItem: OfferwallProvider? = null
        fun updateOfferItem(item: OfferwallProvider) { startedItem = item; retryStartItem = null }
    }
    private var session = Session()
    var sessionReference = WeakReference(session)

    // replay = 1: the Offers tab starts collecting long after the host created the library.
    private val libStateFlow = MutableSharedFlow<OfferwallLibState>(replay = 1)
    val eventFlow = MutableSharedFlow<OfferwallLibEventState>(extraBufferCapacity = 1)

    @OptIn(ExperimentalCoroutinesApi::class)
    fun build(context: Context, owner: LifecycleOwner, libConfig: OfferwallLibConfig, onLibReady: () -> Unit): OfferwallLibBase {
        this.libConfig = libConfig
        // a new library instance starts a new run: no state or session of an earlier one
        libStateFlow.resetReplayCache()
        session = Session()
        sessionReference = WeakReference(session)
        return OfferwallLibBase(context, owner, onLibReady).also { libBase = it; libBaseReference = WeakReference(it) }
    }

    fun setContextRegistry(ref: WeakReference<OfferwallContextRegistry>) { contextRegistry = ref }

    fun getConfig() = config

    fun setConfig(config: OfferwallConfig?) { this.config = config }

    fun getLibStateFlow() = libStateFlow

    fun log(tag: String, msg: String) { if (enableLogs) Log.d(tag, msg) }

    fun redirectToOfferLink(provider: OfferwallProvider, activity: FragmentActivity, onError: (String) -> Unit, wasShown: (Boolean) -> Unit) =
        libBase?.redirectToOfferLink(provider, activity, onError, wasShown)

    fun startExternalOffer(provider: OfferwallProvider, activity: FragmentActivity, onError: (String) -> Unit, wasShown: (Boolean) -> Unit) =
        libBase?.startExternalOffer(provider, activity, onError, wasShown)
}
