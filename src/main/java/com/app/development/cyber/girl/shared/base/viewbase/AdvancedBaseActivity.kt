package com.app.development.cyber.girl.shared.base.viewbase

import abcde.known.unknown.who.AppStartup
import abcde.known.unknown.who.DeviceFeatures
import abcde.known.unknown.who.LoadingViewBinding
import abcde.known.unknown.who.LogUtils
import abcde.known.unknown.who.ProcessUtils
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.createViewModel
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.isCurrentActivity
import abcde.known.unknown.who.isVisible
import abcde.known.unknown.who.openAppDetailsSettings
import abcde.known.unknown.who.requestOverlayPermission
import abcde.known.unknown.who.setStatusBarAppearance
import abcde.known.unknown.who.show
import abcde.known.unknown.who.showToast

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.manager.AppRestartWorker
import com.app.development.cyber.girl.manager.NetworkManager
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.base.BetterActivityResult
import com.app.development.cyber.girl.shared.base.ViewIntent
import com.app.development.cyber.girl.shared.base.ViewState
import com.app.development.cyber.girl.shared.extension.hasNotificationPermission
import com.app.development.cyber.girl.shared.extension.showAlertDialog
import com.app.development.cyber.girl.ui.home.HomeActivity
import com.app.development.cyber.girl.ui.notification.worker.NotificationWorker
import com.app.development.cyber.girl.ui.session.service.AdvanceBaseFloatingViewService
import com.app.development.cyber.girl.ui.session.service.UserStatisticsOverlayService
import com.fenrinix.data.Monetization
import com.google.android.material.snackbar.Snackbar
import com.fenrinix.data.manager.CyclicAdsManager

import java.lang.reflect.ParameterizedType

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import abcde.known.unknown.who.NavigationHelper
import com.app.development.cyber.girl.ui.country.BottomSheetCountry
import com.app.development.cyber.girl.ui.language.BottomSheetLanguage
import com.app.development.cyber.girl.ui.language.model.Language
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base activity that inflates the screen with bindingFactory, creates the view model from
 * modelClass and feeds every state the view model emits into render. Subclasses supply render,
 * initUI and initDATA, which setContentView calls in a fixed order once the binding, view model
 * and loading view exist. It is also a CoroutineScope on the main dispatcher, and that scope is
 * cancelled in onDestroy.
 */
@Suppress("unused")
abstract class AdvancedBaseActivity<VDB : ViewDataBinding, INTENT : ViewIntent, STATE : ViewState, VM : AdvanceBaseViewModel<INTENT, STATE>>(
    val bindingFactory: (LayoutInflater) -> VDB,
    private val modelClass: Class<VM>
) :
    AppCompatActivity(), CoroutineScope {
    /**
     * Taken from the runtime class, so each subclass logs under its own name rather than the base
     * class name.
     */
    val TAG: String = javaClass.simpleName

    /**
     * Assigned in initObjects during setContentView, so it is null until onCreate has run;
     * requestOverlayPermission passes it along as is.
     */
    var mActivityLauncher: BetterActivityResult<Intent, ActivityResult>? = null
    /**
     * Assigned in onCreate just before setContentView; getContainerView and screenWakeUpLock both
     * reach the root through it.
     */
    var mBinding: VDB? = null
    /**
     * Stays null when the layout has no view with id loading_view, and then showProgressBar and
     * hideProgressBar do nothing.
     */
    var mLoadingViewBinding: LoadingViewBinding? = null
    /**
     * Holds only the latest snackbar, so showSnackBar can dismiss a visible one before it shows
     * the next.
     */
    private var mSnackBar: Snackbar? = null
    /**
     * Assigned only when the first state is collected; getMState before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewState: STATE
    var mViewModel: VM? = null
    /**
     * Captured once in onCreate, so isPortraitMode and isLandscapeMode report this snapshot and
     * not the live configuration.
     */
    private var mOrientation = ORIENTATION_PORTRAIT
    /**
     * Lazy, so WorkManager is fetched only on the first scheduling or cancel call.
     */
    private val mWorkManager by lazy { WorkManager.getInstance(this) }
    var cycleAdManager: CyclicAdsManager? = null
    /**
     * Set true in onPostResume and false in onPause, so it reads true only while the activity is
     * resumed.
     */
    var isSaveInstanceStateTransactionSafe = false
    /**
     * The CoroutineScope factory adds a Job, which lets cancel() in onDestroy stop every coroutine
     * launched on this activity as a scope.
     */
    private val scopeDelegate = CoroutineScope(Dispatchers.Main)
    override val coroutineContext: CoroutineContext
        get() = scopeDelegate.coroutineContext
    /**
     * Counts back presses for appExitAlert and is reset 2.5 seconds after each press.
     */
    private var mBackCounter: Int = 0
    lateinit var networkStateManager: NetworkManager
    /**
     * Remembers an outage so the CONNECTED branch changes the status bar only after a real
     * disconnect, not on the first connected report.
     */
    private var wasPreviouslyDisconnected = false
    /**
     * Set when CLOSE_APP handling starts, before the shutdown coroutine runs.
     */
    var isRequestForCloseApp = false

    /**
     * Runs inside setContentView before initUI, so subclasses can already use mViewModel and
     * mActivityLauncher in their init hooks.
     */
    private fun initObjects() {
        mActivityLauncher = BetterActivityResult.registerActivityForResult(this)
        mViewModel = createViewModel(ViewModelProvider.AndroidViewModelFactory(), modelClass.kotlin)
    }

    @Suppress("UNCHECKED_CAST")
    private fun getViewModelClass(): KClass<VM> {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return (type as Class<VM>).kotlin
    }

    /**
     * Receives each collected state right after viewState has been set to the same value.
     */
    abstract fun render(state: STATE)
    /**
     * initUI then initDATA then setVariables run in that order, after the loading view and view
     * model are set and before the state collector starts.
     */
    abstract fun initUI()
    abstract fun initDATA()
    open fun setVariables() {}
    open fun updateUserConfig() {}

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root passed on the next line goes through the overridden setContentView below.
        mBinding = bindingFactory(layoutInflater)
        setContentView(mBinding?.root)
        mOrientation = resources.configuration.orientation
        ReferralLibManager.readParentIntent(intent)
        AppStartup.initialize()
    }

    /**
     * Every setup step hangs off this override, so calling setContentView again would rerun
     * initObjects, the init hooks and addNetworkObserver, and would start a second state
     * collector.
     */
    @Suppress("UNCHECKED_CAST")
    @CallSuper
    override fun setContentView(view: View?) {
        super.setContentView(view)
        // Resolved before the hooks so that initUI and initDATA can already call showProgressBar.
        setLoadingView(view)
        initObjects()
        initUI()
        initDATA()
        setVariables()
        addNetworkObserver()

        // lifecycleScope keeps collecting until the activity is destroyed, so render also runs
        // while the activity is stopped.
        lifecycleScope.launch {
            // When mViewModel is null nothing is collected and render is never called.
            mViewModel?._state?.collectLatest {
                viewState = it
                render(it)
            }
        }

        // Covers the launch intent; onNewIntent repeats the check for intents delivered to an
        // existing instance.
        killAppForRentApp(tempIntent = intent)
    }

    /**
     * Relaunches with the same intent, so extras such as CLOSE_APP are processed again by the new
     * instance.
     */
    open fun recreateActivity(){
        startActivity(intent)
        finish()
    }

    private fun addNetworkObserver() {

        // Reassigned each time setContentView runs; the manager is handed lifecycleScope.
        networkStateManager = NetworkManager(lifecycleScope)
        networkStateManager.collectState {
            when (it) {
                NetworkManager.NetworkState.CONNECTED -> {
                    if (wasPreviouslyDisconnected) {
                        wasPreviouslyDisconnected = false
                        SettingsManager.networkState.set(
                            NetworkManager.NetworkState.CONNECTED
                        )
                        // Flashes the connected color, then 200 ms later returns the status bar to
                        // transparent.
                        setStatusBarAppearance(R.color.status_bar_connected, false, false)
                        DeviceFeatures.runDelayed(200L) {
                            setStatusBarAppearance(android.R.color.transparent, false, false)
                        }
                    }

                }

                NetworkManager.NetworkState.DISCONNECTED -> {
                    // Set before the service check, so a later CONNECTED still runs its restore
                    // branch even when the disconnected color was never shown.
                    wasPreviouslyDisconnected = true

                    // Skipped while the floating view service is active
                    if (!AdvanceBaseFloatingViewService.isServiceActive) {
                        setStatusBarAppearance(R.color.status_bar_disconnected, false, false)
                        SettingsManager.run {
                            networkState.set(
                                NetworkManager.NetworkState.DISCONNECTED
                            )
                        }
                    }
                }

                // DETECTING and RECONNECTED are only logged and change neither the status bar nor
                // the stored network state.
                NetworkManager.NetworkState.DETECTING -> {
                    LogUtils.log(Log.e("NetworkState", "Detecting"))
                }

                NetworkManager.NetworkState.RECONNECTED -> {
                    LogUtils.log(Log.e("NetworkState", "Reconnected"))
                }
            }
        }
    }

    open fun onUserInfoUpdate() {}

    /**
     * Acts only on intents with a CLOSE_APP extra, and only when the current user has showCycleAds
     * on and the rent app is not blocked. For example, with the extra present, showCycleAds true
     * and not blocked, it stops the ads manager, clears the flag, finishes tasks and kills the
     * process about 700 ms later.
     */
    private fun killAppForRentApp(tempIntent: Intent) {
        if (tempIntent.hasExtra("CLOSE_APP")) {
            val user = SettingsManager.getCurrentUser()
            if (user?.showCycleAds == true && !SettingsManager.isRentAppBlocked()) {
                isRequestForCloseApp = true
                // A lifecycle-bound scope would be cancelled once the tasks are removed below,
                // which would stop the sequence before the process kill.
                GlobalScope.launch {
                    // cycleAdManager is null unless a subclass assigned it, and then these two
                    // calls are skipped.
                    cycleAdManager?.enable(false)
                    cycleAdManager?.stop()
                    // Persists showCycleAds as false, so a repeated CLOSE_APP intent fails the
                    // check above and does nothing.
                    SettingsManager.setCurrentUser(
                        SettingsManager.getCurrentUser()?.apply {
                            showCycleAds = false
                        }
                    )
                    // When another activity is current, its task is removed first.
                    if (this@AdvancedBaseActivity.isCurrentActivity().not()) {
                        Controller.currentActivity?.finishAndRemoveTask()
                    }
                    // The two delays give the finishing activities time before the HomeActivity
                    // check and the final kill.
                    delay(500L)
                    if (Controller.currentActivity is HomeActivity) {
                        ((Controller.currentActivity) as HomeActivity).finishAndRemoveTask()
                    }
                    delay(200L)
                    val uid = android.os.Process.getUidForName(packageName)
                    ProcessUtils.killProcessForUid(this@AdvancedBaseActivity, uid)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        killAppForRentApp(tempIntent = intent)
    }

    override fun onPostResume() {
        super.onPostResume()
        isSaveInstanceStateTransactionSafe = true
    }

    override fun onPause() {
        super.onPause()
        isSaveInstanceStateTransactionSafe = false
    }

    /**
     * The dialog cannot be cancelled and its only button exits the process, so the user cannot
     * return to the app; it is skipped while the activity is finishing.
     */
    fun onTamperingDetected() {
        if (!isFinishing) {
            showAlertDialog(
                title = R.string.tampering_detected_title,
                message = R.string.tampering_detected_message,
                positiveButton = R.string.ok,
                onPositiveClick = {
                    exitProcess(0)
                },
                cancelable = false
            ).show()
        }
    }

    /**
     * Open entry point for the notification permission flow, which subclasses can override.
     */
    open fun triggerNotificationPermission() {
        intimateUserForNotificationPermission()
    }

    /**
     * Registered as a property initializer, during construction, which meets the rule that
     * registerForActivityResult is called before the activity is started.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            lifecycleScope.launch {
                registerNotificationWorkManager()
                delay(1000L)
            }

        } else {
            //notify the user to enable notification
            showNotificationPermissionNotGrantedDialog()
        }
    }

    /**
     * Controller.foregroundWork guards the scheduling, so while it is set later calls do nothing.
     * KEEP leaves periodic work already scheduled under this unique name in place instead of
     * replacing it.
     */
    fun registerNotificationWorkManager() {
        if (Controller.foregroundWork == null) {
            Controller.foregroundWork = NotificationWorker.createRequest("")
            Controller.foregroundWork?.let { enqueue ->
                mWorkManager.enqueueUniquePeriodicWork(
                    "com.app.cyber.girl.adventure",
                    ExistingPeriodicWorkPolicy.KEEP,
                    enqueue
                )

                val workInfo = mWorkManager.getWorkInfoByIdLiveData(enqueue.id)
                // Observed with this activity as owner, so the observer is removed when the
                // activity is destroyed.
                workInfo.observe(this) {
                    if (it != null) {
                        when (it.state) {
                            WorkInfo.State.SUCCEEDED -> {

                            }

                            WorkInfo.State.RUNNING -> {

                            }

                            WorkInfo.State.FAILED -> {

                            }

                            else -> {

                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Checks run in this order: if the permission is held, schedule the worker; if the user denied
     * it before, show the explanatory dialog; otherwise request it or schedule directly.
     */
    private fun intimateUserForNotificationPermission() {
        if (hasNotificationPermission()) {
            registerNotificationWorkManager()
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                showNotificationPermissionNotGrantedDialog()
            } else {
                // The runtime permission only exists from Android 13 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    registerNotificationWorkManager()
                }
            }
        }
    }

    open fun changeBottomNavItem(itemId: Int) {

    }

    /**
     * The positive button opens this app's details settings, where notifications can be enabled;
     * the negative button only dismisses the dialog.
     */
    private fun showNotificationPermissionNotGrantedDialog() {

        if (!isFinishing) {
            showAlertDialog(
                title = R.string.notification_permission_title,
                message = R.string.notification_permission_message,
                positiveButton = R.string.ok,
                onPositiveClick = {
                    openAppDetailsSettings()
                },
                negativeButton = R.string.cancel,
                onNegativeClick = {

                }
            ).show()
        }
    }

    /**
     * Example: the first press toasts and sets the counter to 1; a second press within 2.5 seconds
     * sets it to 2 and finishes the activity; if no second press comes, the delayed reset returns
     * the counter to 0.
     */
    open fun appExitAlert() {
        if (mBackCounter == 0) {
            showToast(getString(R.string.press_back_again_to_exit))
        }
        mBackCounter++
        DeviceFeatures.runDelayed(2500L) {
            mBackCounter = 0
        }
        if (mBackCounter > 1) {
            finish()
        }
    }

    /**
     * Controller.backgroundWork guards the scheduling the same way as the notification worker, and
     * KEEP leaves existing work under the AppRestartWorker unique name untouched.
     */
    fun registerAppRestartScheduler() {
        if (Controller.backgroundWork == null) {
            Controller.backgroundWork = AppRestartWorker.createRequest()
            Controller.backgroundWork?.let { enqueue ->
                mWorkManager.enqueueUniquePeriodicWork(
                    "AppRestartWorker", ExistingPeriodicWorkPolicy.KEEP, enqueue
                )

                val workInfo = mWorkManager.getWorkInfoByIdLiveData(enqueue.id)
                workInfo.observe(this) {
                    if (it != null) {
                        when (it.state) {
                            // ENQUEUED and CANCELLED both clear the restart-scheduled setting; the
                            // other states leave it as is.
                            WorkInfo.State.ENQUEUED -> {
                                SettingsManager.setRestartScheduled(false)
                            }

                            WorkInfo.State.RUNNING -> {
                            }

                            WorkInfo.State.CANCELLED -> {
                                SettingsManager.setRestartScheduled(false)
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
        }
    }

    fun clearFullScreenActivity() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
    }

    /**
     * Both properties are recomputed on every read, so they follow the current Monetization
     * config.
     */
    val shouldShowDownloadFeature get() = Monetization.config?.downloadFeatureConfig != null
    val shouldShowDebuggerOption get() = Monetization.isTestMode()

    /** Shows the floating statistics card over other apps, once drawing over them is allowed. */
    fun showUserStatistics() = requestOverlayPermission { granted ->
        if (granted) ContextCompat.startForegroundService(this, Intent(this, UserStatisticsOverlayService::class.java).setAction("show_overlay_view"))
    }

    /**
     * Passes this activity's result launcher, so it needs setContentView to have run first;
     * otherwise mActivityLauncher is still null.
     */
    fun requestOverlayPermission(onPermissionGranted: (Boolean) -> Unit) {
        requestOverlayPermission(false, true, mActivityLauncher) {
            onPermissionGranted(it)
        }
    }

    /**
     * runOnUiThread runs at once on the main thread, as it is when called from setContentView, so
     * mLoadingViewBinding is set before initUI. DataBindingUtil.getBinding gives null if the view
     * has no binding.
     */
    private fun setLoadingView(parentView: View?) {
        runOnUiThread {
            parentView?.findViewById<ConstraintLayout>(R.id.loading_view)?.let {
                mLoadingViewBinding = DataBindingUtil.getBinding(it)
            }
        }
    }

    fun showProgressBar() {
        mLoadingViewBinding?.progressLayout?.show()
    }

    /**
     * The default false clears keep-screen-on, and the change is posted to run 10 ms later on the
     * main looper instead of being applied at once.
     */
    fun screenWakeUpLock(keepScreenOn: Boolean = false) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            mBinding?.root?.keepScreenOn = keepScreenOn
        }, 10L)

    }

    fun hideProgressBar() {
        mLoadingViewBinding?.progressLayout?.hide()
    }

    fun isProgressVisible(): Boolean = mLoadingViewBinding?.progressLayout?.isVisible == true

    /**
     * A null view or a null or empty message is ignored; a visible snackbar is dismissed first, so
     * at most one from this activity shows.
     */
    fun showSnackBar(view: View?, message: String?) {
        view ?: return
        if (message.isNullOrEmpty()) return

        if (mSnackBar?.isShown == true) {
            mSnackBar?.dismiss()
        }

        mSnackBar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
        mSnackBar?.show()
    }

    fun hideKeyBoard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's window token, so the keyboard is hidden no matter which view has
        // focus.
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    fun getContainerView() = mBinding?.root
    fun getMState() = viewState


    val isPortraitMode: Boolean
        get() = mOrientation == ORIENTATION_PORTRAIT
    val isLandscapeMode: Boolean
        get() = mOrientation == ORIENTATION_LANDSCAPE

    open fun showAppRatingDialog() {
    }

    fun showCountryDialog(selectedCountry: String?, listener: (String?) -> Unit) =
        BottomSheetCountry.newInstance(selectedCountry, listener).show(supportFragmentManager)

    fun showLanguageDialog(selectedLanguage: Language?, listener: (Language) -> Unit) =
        BottomSheetLanguage.newInstance(selectedLanguage, listener).show(supportFragmentManager)

    fun openPrivacyPolicyLink() = NavigationHelper.openUrl(getString(R.string.privacy_policy_url), this)

    fun openTermsConditionLink() = NavigationHelper.openUrl(getString(R.string.terms_url), this)


    open fun toggleOfferBubbleView(isShow: Boolean? = false) {}

    /**
     * Finds work by the AppRestartWorker tag. The blocking future get runs on IO and the result is
     * handled back on the main thread. Only the first running or enqueued match is cancelled, and
     * clearing Controller.backgroundWork lets registerAppRestartScheduler schedule again.
     */
    fun cancelAppRestartWorker() {
        MainScope().launch {
            val infoListenableFuture = mWorkManager.getWorkInfosByTag("AppRestartWorker")
            val workInfos = withContext(Dispatchers.IO) { infoListenableFuture.get() }
            if (workInfos.isNullOrEmpty()) return@launch
            // Find the running worker or the one with the ENQUEUED status
            val workInfo = workInfos.firstOrNull { info ->
                info.state == WorkInfo.State.RUNNING || info.state == WorkInfo.State.ENQUEUED
            }
            workInfo ?: return@launch
            Controller.backgroundWork = null
            mWorkManager.cancelWorkById(workInfo.id)
        }
    }

    override fun onDestroy() {
        // Cancels only this activity's own scope; work launched on lifecycleScope, GlobalScope or
        // MainScope is not affected here.
        cancel()
        super.onDestroy()
    }
}
