/*
 * Sets up libraries when the app starts and keeps process-wide state in its companion object for
 * other code to read. It stores itself in instance early in onCreate, since NativeSecrets and
 * other callers read Controller.instance. As activity lifecycle callbacks it applies the app
 * language, caches inset sizes and tracks the latest started or paused activity and its decor
 * view. A ProcessLifecycleOwner observer keeps foreground in step with the whole app. When the app
 * leaves the foreground while the floating view is shown and no ad is showing, it emits a
 * navigation-bar event on eventFlow if the device is unlocked.
 */
package com.app.development.cyber.girl.application

import abcde.known.unknown.who.AppInitializer
import abcde.known.unknown.who.CacheManager
import abcde.known.unknown.who.CommonUtils
import abcde.known.unknown.who.FloatingViewEvent
import abcde.known.unknown.who.LanguageManager
import abcde.known.unknown.who.LocalStore
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.PeriodicWorkRequest
import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.manager.OfferWallLibInitializer
import com.app.development.cyber.girl.shared.extension.isDeviceLocked
import com.app.development.cyber.girl.ui.session.model.FloatingViewState
import com.app.development.cyber.girl.ui.session.service.AdvanceBaseFloatingViewService
import com.fenrinix.data.Monetization
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class Controller : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Passes this Controller into the companion handler, which has no instance of its own.
     */
    private val lifecycleEventObserver = LifecycleEventObserver { _, event ->
        onLifecycleEvent(this, event)
    }

    companion object {

        const val CHECKCYCLEADS_TAG = "CheckCycleAds"
        lateinit var instance: Controller

        var foreground: Boolean = false
        var showingAd: Boolean = false
        var backgroundWork: PeriodicWorkRequest? = null
        var foregroundWork: PeriodicWorkRequest? = null
        var adReady = false
        var currentActivity: Activity? = null
        /**
         * Keeps the latest event for new collectors and drops the oldest buffered value instead of
         * suspending, so emit never waits on slow collectors.
         */
        val eventFlow = MutableSharedFlow<FloatingViewEvent>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        var adsEnabled = true

        var statusBarHeight = 0
        var bottomInset = 0
        var navigationBarHeight = 0

        var decorView: View? = null

        fun updateInsets(context: Activity) {
            // Each size is fetched only while it is still zero, so a zero reading is retried on
            // the next created activity and a nonzero one is never refreshed.
            if (statusBarHeight == 0) {
                statusBarHeight = CommonUtils.getStatusBarHeight(context)
            }
            if (bottomInset == 0) {
                bottomInset = CommonUtils.getBottomInset(context)
            }
            if (navigationBarHeight == 0) {
                navigationBarHeight = CommonUtils.getNavigationBarHeight(context)
            }
        }

        // Handle process lifecycle events
        private fun onLifecycleEvent(controller: Controller, event: Lifecycle.Event) {
            CommonUtils.log(CHECKCYCLEADS_TAG, "Foreground:${event.name}")
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Transition to foreground
                    foreground = true
                    showingAd = false
                }

                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                    // Pause and stop both arrive when the app leaves the foreground, and this
                    // guard lets only the first of them act.
                    if (!foreground) return
                    // Transition to background
                    foreground = false
                    if (!AdvanceBaseFloatingViewService.isViewShowing) return

                    // Skips the event while an ad is showing, and showingAd is cleared again on
                    // the next resume.
                    if (AdvanceBaseFloatingViewService.isViewShowing and !showingAd) {
                        // isDeviceLocked runs in a coroutine, so the event is emitted after this
                        // callback has returned.
                        GlobalScope.launch {
                            // Checked after the lifecycle callback has returned, and no event is
                            // sent while the device is locked.
                            val locked = controller.isDeviceLocked()

                            if (!locked) {
                                eventFlow.emit(
                                    FloatingViewEvent(
                                        state = FloatingViewState.ACTION_NAVIGATION_BAR
                                    )
                                )
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }
    override fun onCreate() {
        super.onCreate()
        // Make the code cache directory read-only
        codeCacheDir.setReadOnly()
        instance = this
        // The app language picked earlier, for texts read through the application context.
        LanguageManager.applyTo(this)
        Monetization.attach(this)
        registerActivityLifecycleCallbacks(this)
        // Initialize the cache manager
        CacheManager.initialize()
        // Init Offer Wall SDK
        OfferWallLibInitializer.init()
        AppInitializer.init()
        registerLifecycleObserver()
        // Fetch the device whitelist
        NativeSecrets.fetchAndStoreWhitelist()
        // Runs in the background, so LocalStore may not be loaded yet when onCreate returns and
        // the first activities start.
        GlobalScope.launch {
            with(LocalStore) {
                setBasePath(filesDir)
                loadFromDisk(this@Controller)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
         // Before the screen inflates its views, so a new or recreated screen shows the app language.
         LanguageManager.applyTo(activity)
         updateInsets(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        CommonUtils.log(CHECKCYCLEADS_TAG, "BaseApplication->" + activity.localClassName)
        currentActivity = activity
        decorView = activity.window.decorView
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {
        // Also set on pause, so currentActivity and decorView point at the screen being left until
        // the next one starts.
        currentActivity = activity
        decorView = activity.window.decorView
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    fun registerLifecycleObserver() {
        // The process lifecycle reports the app as a whole rather than single screens, and it
        // sends pause and stop only after a short delay once the last activity leaves.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleEventObserver)
    }
}
