/*
 * Keeps the process-wide monetization state: the application, the activity in front, the server's
 * config, buffered impressions, listeners, and two flows for init events and loader states. attach
 * must run first, because the preferences, package name and app context all read the stored
 * application and give null or empty without it. initialize then runs consent and the config
 * request, followed by a handler that starts the networks named in an init event's config.
 * onConfigLoaded feeds that chain by saving the config and emitting it on initEvents. Ad callbacks
 * report back through the show and impression methods, and impressions go to the repository in
 * batches.
 */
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
 * The monetization module's hub. attach is its entry point at process start: it keeps the application
 * and follows the activity in front, which the ad loaders show their ads on.
 */
object Monetization {
    /**
     * notifyFacebookLoginReward tells this listener whether the Facebook login reward can still be
     * claimed, which is true while no Facebook token exists.
     */
    interface Listener {
        fun onFacebookLoginRewardAvailable(available: Boolean)
    }

    private const val TAG = "Monetization"
    var application: Application? = null
        private set
    /**
     * The reference is weak, so tracking the front activity does not keep it alive, and get()
     * turns null once the activity is collected.
     */
    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Every attach replaces this with a fresh instance, and getAdLoaderDebugger returns whichever
     * one is current.
     */
    private var adLoaderDebugger = AdLoaderDebugger()
    /**
     * attach restores this from preferences and onConfigLoaded replaces it; it stays null until
     * one of them finds a config.
     */
    var config: MonetizationConfig? = null
        private set
    /**
     * appId is sent with the config request, and userId must be non-empty before
     * forceSendImpressions sends anything.
     */
    var appId = ""
    var userId = ""
    var language: String? = null
    /**
     * Both read through the config, so they are null while no config is loaded.
     */
    val rewardDialogEnabled get() = config?.rewardDialogEnabled
    val rewardText get() = config?.rewardText
    /**
     * addDebugEvent appends messages here, and reportAdError and AdStateTracker.logAdNotDisplayed
     * both go through it.
     */
    val pendingEvents = mutableListOf<String>()
    val listeners = mutableListOf<Listener>()
    /**
     * The set holds data-class values, so two impressions with equal fields count once toward the
     * batch of five.
     */
    val globalAdSet = mutableSetOf<ImpressionDataObject>()
    /**
     * A replay of one keeps the last emitted event, so a collector that starts after
     * onConfigLoaded still receives it.
     */
    val initEvents = MutableSharedFlow<InitializationEvent>(replay = 1)
    /**
     * The map holds one state per provider, and emitLoaderState overwrites the entry of the
     * provider it is given.
     */
    val adLoaderStates = MutableStateFlow<Map<AdProvider, AdLoaderDebugger.AdLoaderState>>(emptyMap())
    /**
     * This flag guards initialize, and attach clears it again.
     */
    private var initStarted = false

    fun attach(app: Application) {
        application = app
        // Clearing the flag lets initialize run again after a new attach.
        initStarted = false
        adLoaderDebugger = AdLoaderDebugger()
        // Reads the JSON that onConfigLoaded saved, so a later launch has the last config before
        // the server answers; with nothing saved, the config stays null.
        config = prefs()?.getString("config", null)?.let { Gson().fromJson(it, MonetizationConfig::class.java) }
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Created, started and resumed all track the activity, so the current activity is the
            // last one to reach any of these.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity)
            override fun onActivityStarted(activity: Activity) = track(activity)
            override fun onActivityResumed(activity: Activity) {
                track(activity)
                // Foreground status is sent only once initialize has begun, and launching on the
                // activity's lifecycleScope cancels the send if that activity is destroyed.
                if (activity is FragmentActivity && initStarted) activity.lifecycleScope.launch { sendForegroundStatusIfNeeded(activity) }
            }
            // Pausing or stopping does not clear the tracked activity, so a stopped activity stays
            // current until another is tracked or it is destroyed.
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // The identity check means destroying any activity other than the tracked one
                // leaves the current one in place: if A sits behind B and A is destroyed, B stays
                // current.
                if (currentActivity?.get() === activity) currentActivity = null
            }
        })
    }

    private fun track(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    fun getCurrentActivity(): Activity? = currentActivity?.get()
    /**
     * Falls back to the application while no activity is tracked.
     */
    fun getContext(): Context? = getCurrentActivity() ?: application
    fun getAppContext(): Context? = application
    /**
     * prefs and loadKey share this one file name.
     */
    fun getPreferencesName() = "monetization"
    fun packageName(): String = application?.packageName.orEmpty()
    /**
     * Null before attach, so every read or write through it is skipped until then.
     */
    private fun prefs() = application?.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE)

    /**
     * The init chain, once per process: consent, the server's config (requestMonetizationConfig), then
     * the branch that starts the configured networks, then the Facebook offer (notifyFacebookLoginReward).
     * onInitialized hears each network's result.
     */
    fun initialize(activity: FragmentActivity, bannerView: ViewGroup? = null, onInitialized: (Boolean) -> Unit = {}) {
        // The flag is set before the launch, so a second call while the chain runs returns at
        // once; if the scope is cancelled, the flag stays set until the next attach.
        if (initStarted) return
        initStarted = true
        activity.lifecycleScope.launch {
            // Each step is a suspend call, so the config request waits for the consent flow to
            // return.
            showConsentFlowCoroutine()
            requestMonetizationConfig(activity)
            // The handler starts the networks and then runs the Facebook reward notice, so
            // listeners hear about the reward only after startNetworks returns.
            collectInitializationEvents { event ->
                startNetworks(activity, event, bannerView, onInitialized)
                notifyFacebookLoginReward()
            }
        }
    }

    /**
     * Picks a start routine according to which of the four networks the event's config names.
     */
    private suspend fun startNetworks(activity: FragmentActivity, event: InitializationEvent, banner: ViewGroup?, done: (Boolean) -> Unit) {
        val config = event.config
        val key = event.key
        // A null key list counts as empty, which leaves AppLovin off.
        val keys = config.appLovinSdkKeys ?: arrayListOf()
        val fairBid = config.fairBidAdConfig != null
        val appLovin = keys.isNotEmpty()
        val ironSource = config.ironSourceAdConfig != null
        // Appodeal counts here only with a non-null app key, whereas hasAdsConfigured already
        // counts an Appodeal section without one.
        val appodeal = config.appoDealConfig?.getAppKey() != null
        log("startNetworks fairBid=$fairBid appLovin=$appLovin ironSource=$ironSource appodeal=$appodeal")
        // The first matching branch wins, so the wider combinations come first. For example,
        // FairBid and IronSource without AppLovin keys or Appodeal fail the first seven branches
        // and start FairBid, then IronSource. AppLovin keys with Appodeal alone reach the appodeal
        // branch, which starts only Appodeal.
        when {
            fairBid && appLovin && ironSource && appodeal -> startFairBidAppLovinIronSourceAppodeal(activity, key, config, banner, done, keys)
            fairBid && appLovin && ironSource -> startFairBidAppLovinIronSource(activity, key, config, banner, done, keys)
            fairBid && appodeal && ironSource -> startFairBidAppodealIronSource(activity, key, config, banner, done)
            appLovin && appodeal && ironSource -> startAppLovinAppodealIronSource(activity, key, done, keys, config)
            appLovin && appodeal && fairBid -> startAppLovinAppodealFairBid(activity, key, done, keys, config, banner)
            appLovin && ironSource -> startAppLovinIronSource(activity, key, done, keys, config)
            fairBid && appLovin -> startFairBidAppLovin(activity, key, config, banner, done, keys)
            // IronSource starts right after startFairBid returns, and only FairBid's callback
            // reports.
            fairBid && ironSource -> { startFairBid(activity, key, config, banner, done); IronSourceInitializer.initialize(activity, config.ironSourceAdConfig) }
            fairBid -> startFairBid(activity, key, config, banner, done)
            // Neither initializer takes a callback, so done(true) is reported as soon as both
            // calls return.
            appodeal && ironSource -> { AppodealInitializer.initialize(activity, config.appoDealConfig); IronSourceInitializer.initialize(activity, config.ironSourceAdConfig); done(true) }
            appodeal -> startAppodeal(activity, config, done)
            appLovin -> startAppLovin(activity, key, done, keys)
            // IronSource takes no callback, so done(true) follows as soon as its initialize
            // returns.
            ironSource -> { IronSourceInitializer.initialize(activity, config.ironSourceAdConfig); done(true) }
            else -> done(false)
        }
    }

    /** Called by MonetizationViewModel with the server's config: stores it and starts the networks. */
    internal fun onConfigLoaded(config: MonetizationConfig) {
        // The config is stored in memory first, so readers see it before the event goes out.
        this.config = config
        // The config is saved as JSON for attach on the next launch, and the key is saved alone
        // for loadKey.
        prefs()?.edit()?.putString("config", Gson().toJson(config))?.putString("key", config.key)?.apply()
        // A null key becomes an empty string in the event.
        initEvents.tryEmit(InitializationEvent(config, config.key.orEmpty()))
    }

    fun getMonetizationConfig() = config
    /**
     * Reads the key saved by onConfigLoaded, and gives null before any config has been saved.
     */
    fun loadKey(activity: Context): String? = activity.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE).getString("key", null)
    /**
     * A null config or a null flag counts as not in test mode.
     */
    fun isTestMode() = config?.testMode == true
    fun isAdsEnabled() = AdStateTracker.isAdEnabled
    /**
     * True when the config has any network section or a non-empty AppLovin key list, and false
     * when there is no config.
     */
    fun hasAdsConfigured() = config?.let { it.fairBidAdConfig != null || it.ironSourceAdConfig != null || it.appoDealConfig != null || !it.appLovinSdkKeys.isNullOrEmpty() } == true
    fun hasFacebookLogin() = AccessToken.getCurrentAccessToken() != null

    /** AppLovin without MAX mediation: there is no separate flow here, so it reports what the SDK start did. */
    fun initAppLovinFlow(onInitialized: (Boolean) -> Unit) {
        log("initAppLovinFlow")
        // Reports the enabled flag as it stands; startAppLovin sets it true just before calling
        // this, so the report is true there.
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
        // Assigning a new map makes the StateFlow emit, and a repeated provider replaces its
        // earlier state.
        adLoaderStates.value = adLoaderStates.value + (provider to state)
    }

    /** Revenue is counted for every network the server's config does not block. */
    fun isNetworkAllowed(network: String?) = config?.blockedRevenueNetworks?.contains(network) != true

    fun reportAdError(where: String, code: Int = -1) {
        // The error is only recorded as a debug event, and the code is -1 when the caller passes
        // none.
        addDebugEvent("error $code in $where")
    }

    fun reportShowFailure(where: String, code: Int) {
        log("show failure $code in $where")
        // Tells the waiting listener the ad closed but leaves displayingAd as it was;
        // handleShowFailure is what clears that flag.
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
        // The flag is cleared before the listener is notified, so the listener already sees no ad
        // on screen.
        AdDisplayTracker.notifyAdClosed()
    }

    /** Sends the impressions gathered so far to the server once there are a few, or at once when forced. */
    fun sendImpressions() {
        // With a threshold of five, the fifth distinct impression flushes the batch, and four or
        // fewer stay buffered.
        if (globalAdSet.size >= 5) forceSendImpressions()
    }

    fun forceSendImpressions() {
        // With no user id or nothing buffered, the impressions stay in the set for a later call.
        if (userId.isEmpty() || globalAdSet.isEmpty()) return
        // Copying and clearing before the launch means impressions added while the send runs go to
        // the next batch.
        val impressions = globalAdSet.toList()
        globalAdSet.clear()
        // GlobalScope keeps the send going after any activity is gone.
        GlobalScope.launch { MonetizationRepository.sendAdImpressions(userId, impressions) }
    }

    /**
     * Reads "adId" from the same preferences, and gives null when it is absent or before attach.
     */
    fun getOldAdId(): String? = prefs()?.getString("adId", null)

    suspend fun getCurrentAdId(activity: FragmentActivity): String? = activity.getAdvertisingId()

    fun showRewardDialog(activity: FragmentActivity, text: String?) {
        // Nothing is shown for a finishing activity or for null text.
        if (!activity.isFinishing && text != null) InfoDialog(activity, text, activity.getString(R.string.info_dialog_button), true, "", false) { }.build().show()
    }

    fun handlePendingReward(activity: FragmentActivity) {
        // The message is null when there is no config or no pending reward, and then no dialog
        // shows.
        showRewardDialog(activity, config?.pendingRewardData?.message)
    }
}
