package com.fenrinix.data

import abcde.known.unknown.who.InfoDialog
import abcde.known.unknown.who.InitializationEvent
import abcde.known.unknown.who.IronSourceInitializer
import abcde.known.unknown.who.AppodealInitializer
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.facebook.AccessToken
import com.fenrinix.data.ads.AdDisplayTracker
import com.fenrinix.data.ads.AdProvider
import com.fenrinix.data.ads.AdStateTracker
import com.fenrinix.data.ads.model.ImpressionDataObject
import com.fenrinix.data.attributes.model.MonetizationConfig
import com.fenrinix.data.base.debugger.model.AdLoaderDebugger
import com.fenrinix.data.base.extensions.getAdvertisingId
import com.fenrinix.data.network.MonetizationRepository
import com.google.gson.Gson
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The monetization module's hub. O2 is its entry point at process start: it keeps the application
 * and follows the activity in front, which the ad loaders show their ads on.
 */
object Monetization {
    interface Listener {
        fun onFacebookLoginRewardAvailable(available: Boolean)
    }

    private const val TAG = "Monetization"
    val instance get() = this
    var application: Application? = null
        private set
    private var currentActivity: WeakReference<Activity>? = null
    private var adLoaderDebugger = AdLoaderDebugger()
    var config: MonetizationConfig? = null
        private set
    var appId = ""
    var userId = ""
    var language: String? = null
    val rewardDialogEnabled get() = config?.rewardDialogEnabled
    val rewardText get() = config?.rewardText
    val pendingEvents = mutableListOf<String>()
    val listeners = mutableListOf<Listener>()
    val globalAdSet = mutableSetOf<ImpressionDataObject>()
    val initEvents = MutableSharedFlow<InitializationEvent>(replay = 1)
    val adLoaderStates = MutableStateFlow<Map<AdProvider, AdLoaderDebugger.AdLoaderState>>(emptyMap())
    private var initStarted = false

    fun O2(app: Application) {
        application = app
        initStarted = false
        adLoaderDebugger = AdLoaderDebugger()
        config = prefs()?.getString("config", null)?.let { Gson().fromJson(it, MonetizationConfig::class.java) }
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity)
            override fun onActivityStarted(activity: Activity) = track(activity)
            override fun onActivityResumed(activity: Activity) {
                track(activity)
                if (activity is FragmentActivity && initStarted) activity.lifecycleScope.launch { sendForegroundStatusIfNeeded(activity) }
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity?.get() === activity) currentActivity = null
            }
        })
    }

    private fun track(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    fun getCurrentActivity(): Activity? = currentActivity?.get()
    fun getContext(): Context? = getCurrentActivity() ?: application
    fun getAppContext(): Context? = application
    fun getPreferencesName() = "monetization"
    fun packageName(): String = application?.packageName.orEmpty()
    private fun prefs() = application?.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE)

    /**
     * The init chain, once per process: consent, the server's config (SI16), then the branch that starts
     * the configured networks, then the Facebook offer (SI17). onInitialized hears each network's result.
     */
    fun initialize(activity: FragmentActivity, bannerView: ViewGroup? = null, onInitialized: (Boolean) -> Unit = {}) {
        if (initStarted) return
        initStarted = true
        activity.lifecycleScope.launch {
            showConsentFlowCoroutine()
            startInitializationInner16(activity)
            startInitialization { event ->
                startNetworks(activity, event, bannerView, onInitialized)
                startInitializationInner17()
            }
        }
    }

    private suspend fun startNetworks(activity: FragmentActivity, event: InitializationEvent, banner: ViewGroup?, done: (Boolean) -> Unit) {
        val c = event.config
        val k = event.key
        val keys = c.appLovinSdkKeys ?: arrayListOf()
        val f = c.fairBidAdConfig != null
        val a = keys.isNotEmpty()
        val i = c.ironSourceAdConfig != null
        val p = c.appoDealConfig?.getAppKey() != null
        log("startNetworks fairBid=$f appLovin=$a ironSource=$i appodeal=$p")
        when {
            f && a && i && p -> startInitializationInner3(activity, k, c, banner, done, keys)
            f && a && i -> startInitializationInner4(activity, k, c, banner, done, keys)
            f && p && i -> startInitializationInner5(activity, k, c, banner, done)
            a && p && i -> startInitializationInner6(activity, k, done, keys, c)
            a && p && f -> startInitializationInner7(activity, k, done, keys, c, banner)
            a && i -> startInitializationInner8(activity, k, done, keys, c)
            f && a -> startInitializationInner10(activity, k, c, banner, done, keys)
            f && i -> { startInitializationInner11(activity, k, c, banner, done); IronSourceInitializer.initialize(activity, c.ironSourceAdConfig) }
            f -> startInitializationInner11(activity, k, c, banner, done)
            p && i -> { AppodealInitializer.initialize(activity, c.appoDealConfig); IronSourceInitializer.initialize(activity, c.ironSourceAdConfig); done(true) }
            p -> startInitializationInner12(activity, c, done)
            a -> startInitializationInner13(activity, k, done, keys)
            i -> { IronSourceInitializer.initialize(activity, c.ironSourceAdConfig); done(true) }
            else -> done(false)
        }
    }

    /** Called by MonetizationViewModel with the server's config: stores it and starts the networks. */
    internal fun onConfigLoaded(config: MonetizationConfig) {
        this.config = config
        prefs()?.edit()?.putString("config", Gson().toJson(config))?.putString("key", config.key)?.apply()
        initEvents.tryEmit(InitializationEvent(config, config.key.orEmpty()))
    }

    fun getMonetizationConfig() = config
    fun loadKey(activity: Context): String? = activity.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE).getString("key", null)
    fun isTestMode() = config?.testMode == true
    fun isAdsEnabled() = AdStateTracker.isAdEnabled
    fun hasAdsConfigured() = config?.let { it.fairBidAdConfig != null || it.ironSourceAdConfig != null || it.appoDealConfig != null || !it.appLovinSdkKeys.isNullOrEmpty() } == true
    fun hasFacebookLogin() = AccessToken.getCurrentAccessToken() != null

    /** AppLovin without MAX mediation: there is no separate flow here, so it reports what the SDK start did. */
    fun initAppLovinFlow(onInitialized: (Boolean) -> Unit) {
        log("initAppLovinFlow")
        onInitialized(AdStateTracker.isAdEnabled)
    }

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun addDebugEvent(msg: String) {
        pendingEvents += msg
    }

    fun getAdLoaderDebugger() = adLoaderDebugger

    fun emitLoaderState(provider: AdProvider, state: AdLoaderDebugger.AdLoaderState) {
        adLoaderStates.value = adLoaderStates.value + (provider to state)
    }

    /** Revenue is counted for every network the server's config does not block. */
    fun isNetworkAllowed(network: String?) = config?.blockedRevenueNetworks?.contains(network) != true

    fun reportAdError(where: String, code: Int = -1) {
        addDebugEvent("error $code in $where")
    }

    fun reportShowFailure(where: String, code: Int) {
        log("show failure $code in $where")
        AdDisplayTracker.notifyAdClosed()
    }

    fun handleShowFailure() {
        AdStateTracker.displayingAd = false
    }

    fun onAdShown() {
        AdStateTracker.displayingAd = true
    }

    fun onAdClosed() {
        AdStateTracker.displayingAd = false
        AdDisplayTracker.notifyAdClosed()
    }

    /** Sends the impressions gathered so far to the server once there are a few, or at once when forced. */
    fun sendImpressions() {
        if (globalAdSet.size >= 5) forceSendImpressions()
    }

    fun forceSendImpressions() {
        if (userId.isEmpty() || globalAdSet.isEmpty()) return
        val impressions = globalAdSet.toList()
        globalAdSet.clear()
        GlobalScope.launch { MonetizationRepository.sendAdImpressions(userId, impressions) }
    }

    fun getOldAdId(): String? = prefs()?.getString("adId", null)

    suspend fun getCurrentAdId(activity: FragmentActivity): String? = activity.getAdvertisingId()

    fun showRewardDialog(activity: FragmentActivity, text: String?) {
        if (!activity.isFinishing && text != null) InfoDialog(activity, text, activity.getString(R.string.info_dialog_button), true, "", false) { }.build().show()
    }

    fun handlePendingReward(activity: FragmentActivity) {
        showRewardDialog(activity, config?.pendingRewardData?.message)
    }
}
