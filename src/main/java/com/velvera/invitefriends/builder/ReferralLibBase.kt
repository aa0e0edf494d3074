/*
 * Runs the referral library alongside a host LifecycleOwner, acting as its own LifecycleOwner and
 * ViewModelStoreOwner. The init block registers an observer on the host. On ON_CREATE it builds
 * the config view model, starts collecting its state store and requests the advance config.
 * processUiState routes each collected state by loading type: some become ReferralLibManager UI
 * events, some become entries in the replayed param-state flow, and some update the cached
 * double-revenue config. A completed base config requests the double-revenue config, and a
 * completed double-revenue config triggers a user rent-status check. ON_RESUME refreshes the
 * download task, and ON_DESTROY clears the view model store.
 */
package com.velvera.invitefriends.builder

import abcde.known.unknown.who.AppInstallChecker
import abcde.known.unknown.who.ReferralLibBaseConfigUiState
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.ReferralLibReferralBaseConfigEvent
import abcde.known.unknown.who.ReferralLifecycleRegistry

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope

import com.velvera.invitefriends.R
import com.velvera.invitefriends.localcache.ReferralLocalCache
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.extension.toJson
import com.velvera.invitefriends.shared.model.DoubleRewardActionType
import com.velvera.invitefriends.shared.model.EarningType
import com.velvera.invitefriends.shared.model.LoadingState
import com.velvera.invitefriends.shared.model.Params
import com.velvera.invitefriends.shared.model.ReferralLibEarnCredits
import com.velvera.invitefriends.shared.model.ReferralLibReferralParamState
import com.velvera.invitefriends.shared.model.ReferralLibReferralParamType
import com.velvera.invitefriends.shared.model.ReferralUiState
import com.velvera.invitefriends.shared.network.data.AppMigrationRequest
import com.velvera.invitefriends.ui.doublerevenue.model.DoubleRewardTaskState
import com.velvera.invitefriends.ui.doublerevenue.model.DoubleRewardTaskType
import com.velvera.invitefriends.ui.doublerevenue.model.ReferralLibDoubleRevenueConfig
import com.velvera.invitefriends.ui.home.ReferralLibHomeFragment
import com.velvera.invitefriends.ui.home.viewmodel.ReferralLibConfigViewModel
import com.velvera.invitefriends.utility.ReferralLibViewUtil

import com.google.gson.Gson

import java.lang.ref.WeakReference

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * Binds the referral library to the lifecycle of the given owner and provides its own view model store.
 */
class ReferralLibBase(
    applicationContext: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val onInitCompleteCallback: () -> Unit
) : LifecycleOwner, ViewModelStoreOwner {
    /**
     * The host's events reach this registry through onLifecycleEvent, and this class's own
     * lifecycle (and so its lifecycleScope) is read from it.
     */
    private val lifecycleRegistry = ReferralLifecycleRegistry(lifecycleOwner)
    /**
     * Null until ON_CREATE runs initViewModel, so every configViewModel?.stateStore call made
     * before then, such as in setLoadingView or requestAppMigration, does nothing.
     */
    private var configViewModel: ReferralLibConfigViewModel? = null
    /**
     * Set only by setLoadingView. processUiState shows or hides loading on it for the base-config
     * loading type, and skips that step while it is null.
     */
    private var loadingView: ViewGroup? = null
    /**
     * Assigned in the init block and invoked only when an UPDATE_INSTALL_APP_STATUS state
     * completes. The assigned lambda ignores the state it is passed.
     */
    private var uiStateCallback: ((ReferralLibAdvanceBaseViewModel.LoadingState) -> Unit)? = null
    /**
     * Null until a DOUBLE_REVENUE_CONFIG state completes. While it is null,
     * shouldStartDoubleRewardFlow returns false and updateDoubleRevenueConfig changes no task.
     */
    private var doubleRevenueConfig: ReferralLibDoubleRevenueConfig? = null

    override val lifecycle: Lifecycle get() = lifecycleRegistry.lifecycle()

    /**
     * Reads a lazily created store, so every access returns the same ViewModelStore instance,
     * including after ON_DESTROY has cleared it.
     */
    override val viewModelStore: ViewModelStore get() = getViewModelStoreValue()

    fun getViewModelStoreOwner(): ViewModelStoreOwner = this

    private fun initialize() {
        initViewModel()
    }

    /**
     * With replay = 1, a collector that subscribes late through getReferralParamState still gets
     * the latest state. DROP_OLDEST with no extra buffer means emit never suspends, and each new
     * state replaces the replayed one.
     */
    private val paramStateFlow = MutableSharedFlow<ReferralLibReferralParamState>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private fun initViewModel() {
        // Passing this as the owner keeps the view model in this class's own store, so it lives
        // until ON_DESTROY clears that store rather than with the host.
        configViewModel = ViewModelProvider(this)[ReferralLibConfigViewModel::class.java]

        observeUiState()
        // The collector is launched before the first FetchAdvanceConfig is sent. This call passes
        // false, while setLoadingView sends the same event with true.
        configViewModel?.stateStore?.handleEvent(ReferralLibReferralBaseConfigEvent.FetchAdvanceConfig(false))
    }

    private fun observeUiState() {
        // Runs in this class's lifecycleScope. this@launch is the outer coroutine rather than the
        // collectLatest block, so emissions launched for one state are not cancelled when
        // collectLatest moves on to the next state.
        lifecycleScope.launch {
            configViewModel?.stateStore?.collectLatest { uiState ->
                processUiState(uiState, this@launch)
            }
        }
    }

    /**
     * Process the current uiState based on different loadingType
     * @param uiState current [ReferralLibBaseConfigUiState]
     * @param lifecycleScope scope of running the coroutine
     */
    private fun processUiState(uiState: ReferralLibBaseConfigUiState, lifecycleScope: CoroutineScope) {
        // Dispatches on the loading type first and then on its state. Types not listed fall
        // through to the final empty branch and are ignored.
        when (uiState.loadingState.type) {
            ReferralLibAdvanceBaseViewModel.LoadingType.GET_REFERRAL_BASE_CONFIG -> {
                when (uiState.loadingState.state) {
                    ReferralLibAdvanceBaseViewModel.LoadingState.PROCESSING -> {
                        // MainScope runs on the main dispatcher, so the view is touched on the
                        // main thread whatever dispatcher the collector uses.
                        MainScope().launch {
                            loadingView?.let {
                                ReferralLibViewUtil.showLoading(it)
                            }
                        }
                    }

                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        MainScope().launch {
                            loadingView?.let {
                                ReferralLibViewUtil.hideLoading(it)
                            }
                            // Runs on the main thread right after the loading view is hidden, once
                            // per completed base-config state.
                            onInitCompleteCallback()
                        }
                        // Stored synchronously, before the double-revenue fetch is requested and
                        // before the delayed initialization event is emitted.
                        ReferralLibManager.config = uiState.baseConfig
                        // With the base config in place, the double-revenue tasks are fetched.
                        configViewModel?.stateStore?.handleEvent(ReferralLibReferralBaseConfigEvent.FetchDoubleRevenueConfig)
                        lifecycleScope.launch {
                            // Reset the UI state before announcing the initialized program
                            ReferralLibManager.referralUiEvents.emit(
                                ReferralUiState.EmptyState
                            )
                            // Collectors see EmptyState first, and OnReferralProgramInitialized
                            // with the same base config 1000 ms later.
                            delay(1000L)
                            ReferralLibManager.referralUiEvents.emit(
                                ReferralUiState.OnReferralProgramInitialized(
                                    uiState.baseConfig
                                )
                            )
                        }
                    }

                    else -> {
                        // Reached for every base-config state other than PROCESSING and COMPLETED.
                        // The loading view is hidden and a failure is emitted, using the fixed
                        // message when errorMessage is null.
                        MainScope().launch {
                            loadingView?.let {
                                ReferralLibViewUtil.hideLoading(it)
                            }
                        }
                        lifecycleScope.launch {
                            ReferralLibManager.referralUiEvents.emit(
                                ReferralUiState.OnReferralProgramFailure(
                                    uiState.errorMessage
                                        ?: "Currently referral program is unavailable."
                                )
                            )
                        }
                    }
                }
            }

            ReferralLibAdvanceBaseViewModel.LoadingType.GET_REFERRAL_PARAMS -> {
                when (uiState.loadingState.state) {
                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        // The run fallback fires both when referralParams is null and when its
                        // params are null, because the inner let then yields null. Both cases emit
                        // an unsuccessful GET_REFERRAL_PARAM result.
                        uiState.referralParams?.let { paramsResponse ->
                            paramsResponse.params?.let { paramsMap ->
                                val paramsDecoded = Gson().fromJson(paramsMap.toJson(), Params::class.java)

                                // Nothing to handle without a referral id, pairing id or app name
                                if (paramsDecoded.referralId.isNullOrEmpty() &&
                                    paramsDecoded.pairingId.isNullOrEmpty() &&
                                    paramsDecoded.appName.isNullOrEmpty()
                                ) {
                                    // A successful result with no message, emitted only when the
                                    // referral id, pairing id and app name are all null or empty.
                                    // The return then skips ParamsReceived and
                                    // handleReferralParams.
                                    lifecycleScope.launch {
                                        paramStateFlow.emit(
                                            ReferralLibReferralParamState.ParamResult(
                                                ReferralLibReferralParamType.GET_REFERRAL_PARAM,
                                                message = null,
                                                isSuccess = true
                                            )
                                        )
                                    }
                                    return
                                }

                                // Collectors get the raw map, not the decoded Params, before the
                                // pair or referral request is dispatched.
                                lifecycleScope.launch {
                                    paramStateFlow.emit(
                                        ReferralLibReferralParamState.ParamsReceived(
                                            paramsMap
                                        )
                                    )
                                }

                                handleReferralParams(paramsDecoded)
                            }

                        } ?: run {
                            lifecycleScope.launch {
                                paramStateFlow.emit(
                                    ReferralLibReferralParamState.ParamResult(
                                        ReferralLibReferralParamType.GET_REFERRAL_PARAM,
                                        message = null,
                                        isSuccess = false
                                    )
                                )
                            }
                        }
                    }

                    // Only ERROR produces a failure that carries the error message. PROCESSING and
                    // any other state of this type emit nothing.
                    ReferralLibAdvanceBaseViewModel.LoadingState.ERROR -> {
                        lifecycleScope.launch {
                            paramStateFlow.emit(
                                ReferralLibReferralParamState.ParamResult(
                                    ReferralLibReferralParamType.GET_REFERRAL_PARAM,
                                    message = uiState.errorMessage,
                                    isSuccess = false
                                )
                            )
                        }
                    }

                    else -> Unit
                }
            }

            ReferralLibAdvanceBaseViewModel.LoadingType.SET_REFERRAL_AND_PAIR -> {
                when (uiState.loadingState.state) {
                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        lifecycleScope.launch {
                            paramStateFlow.emit(
                                ReferralLibReferralParamState.ParamResult(
                                    ReferralLibReferralParamType.SET_REFERRAL_AND_PAIR,
                                    message = null,
                                    isSuccess = true
                                )
                            )
                        }
                    }

                    ReferralLibAdvanceBaseViewModel.LoadingState.ERROR -> {
                        lifecycleScope.launch {
                            paramStateFlow.emit(
                                ReferralLibReferralParamState.ParamResult(
                                    ReferralLibReferralParamType.SET_REFERRAL_AND_PAIR,
                                    message = uiState.errorMessage,
                                    isSuccess = false
                                )
                            )
                        }
                    }

                    else -> Unit
                }
            }

            ReferralLibAdvanceBaseViewModel.LoadingType.PAIR_USER_RENT_APP -> {
                when (uiState.loadingState.state) {
                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        // The success result also passes uiState.errorMessage along with the user
                        // info, where the ERROR branch passes null user info.
                        lifecycleScope.launch {
                            paramStateFlow.emit(
                                ReferralLibReferralParamState.UserInfoResult(
                                    ReferralLibReferralParamType.PAIR_USER_RENT_APP,
                                    uiState.errorMessage,
                                    uiState.referralLibUserInfo,
                                    true
                                )
                            )
                        }
                    }

                    ReferralLibAdvanceBaseViewModel.LoadingState.ERROR -> {
                        lifecycleScope.launch {
                            paramStateFlow.emit(
                                ReferralLibReferralParamState.UserInfoResult(
                                    ReferralLibReferralParamType.PAIR_USER_RENT_APP,
                                    uiState.errorMessage,
                                    null,
                                    false
                                )
                            )
                        }
                    }

                    else -> Unit
                }
            }

            ReferralLibAdvanceBaseViewModel.LoadingType.UPDATE_INSTALL_APP_STATUS -> {
                if (uiState.loadingState.state == ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED) {
                    // The callback set in init turns this into an APP_INSTALL earning event. Other
                    // states of this type are ignored.
                    uiStateCallback?.invoke(uiState.loadingState.state)
                }
            }

            ReferralLibAdvanceBaseViewModel.LoadingType.DOUBLE_REVENUE_CONFIG -> {
                if (uiState.loadingState.state == ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED) {
                    // Cached before sendDownloadFeatureEvent runs, because that method reads the
                    // download feature from this field.
                    doubleRevenueConfig = uiState.doubleReferralConfig
                    sendDownloadFeatureEvent()
                }
            }

            ReferralLibAdvanceBaseViewModel.LoadingType.REQUEST_DOUBLE_EARNING_START -> {
                if (uiState.loadingState.state == ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED) {
                    // The true flag makes updateDoubleRevenueConfig record the default install
                    // state. The ON_RESUME call uses the default of false.
                    updateDoubleRevenueConfig(true)
                }
            }

            else -> {}
        }
    }

    /**
     * Requests the referral home fragment while the loading view is shown
     * @param lifecycleOwner lifecycle of current activity or fragment
     * @param loadingView view which will show loading state
     */
    fun requestReferralUi(lifecycleOwner: LifecycleOwner, loadingView: ViewGroup?) {
        // The loadingView parameter shadows the field. The lifecycleOwner parameter only scopes
        // the emitting coroutine, while the fragment is built from the constructor's
        // lifecycleOwner.
        MainScope().launch {
            loadingView?.let { ReferralLibViewUtil.showLoading(it) }
        }

        lifecycleOwner.lifecycleScope.launch {
            ReferralLibManager.referralUiEvents.emit(
                ReferralUiState.OnReferralUIAvailable(
                    state = LoadingState.PROCESSING,
                    fragment = null
                )
            )

            // Collectors get PROCESSING with a null fragment, then COMPLETED with a
            // ReferralLibHomeFragment 200 ms later, after the loading view is hidden.
            delay(200L)
            MainScope().launch {
                loadingView?.let { ReferralLibViewUtil.hideLoading(it) }
            }

            ReferralLibManager.referralUiEvents.emit(
                ReferralUiState.OnReferralUIAvailable(
                    state = LoadingState.COMPLETED,
                    fragment = ReferralLibHomeFragment.getInstance(this@ReferralLibBase.lifecycleOwner)
                )
            )
        }
    }

    /**
     * Initialize the ReferralLocalCacheInstance to find out whether referral program ready
     * @param context of application
     */
    private fun initLocalCache(context: Context?) {
        // A null context leaves ReferralLibManager.localCacheHelper untouched. Otherwise the
        // manager holds only a weak reference to the new cache.
        context?.let {
            ReferralLibManager.localCacheHelper = WeakReference(
                ReferralLocalCache(it).localCache()
            )
        }
    }

    fun setLoadingView(view: ViewGroup?) {
        loadingView = view
        // Also triggers a fresh advance-config fetch, but only once the view model exists. Before
        // ON_CREATE, this call only stores the view.
        configViewModel?.stateStore?.handleEvent(
            ReferralLibReferralBaseConfigEvent.FetchAdvanceConfig(true)
        )
    }

    fun updateDoubleRevenueConfig(isNeedToAddDefaultAppStatus: Boolean = false) {
        // IF feature is true & app not installed
        val isFlowStarted = shouldStartDoubleRewardFlow(
            DoubleRewardActionType.TRIGGER_SINGLE_TASK_FLOW
        )
        // Maps the flow decision to a task state. When no flow should start, the state is
        // COMPLETED; when one should, it is ONGOING. For example, an installed app gives
        // isFlowStarted false, so the state is COMPLETED.
        val status = (!isFlowStarted).takeIf { it }?.let {
            DoubleRewardTaskState.COMPLETED
        } ?: DoubleRewardTaskState.ONGOING

        // The map is used only for its side effects: tasks are mutated in place, and only tasks of
        // type SINGLE_APP_DOWNLOAD are changed.
        doubleRevenueConfig?.taskList?.map { task ->
            val appPackageName = doubleRevenueConfig?.downloadFeature?.packageName
            // Every task checks the same package, the download feature's. A null package, or a
            // context that has been collected, counts as not installed.
            val isRefAppInstalled: Boolean = isAppInstalled(appPackageName)

            if (task.taskType == DoubleRewardTaskType.SINGLE_APP_DOWNLOAD) {
                task.updateTaskState(status)
                // While the flow is started, the task keeps its own button text. Otherwise the
                // text becomes the installed string, which is empty if the context is gone.
                task.updateButtonText(
                    if (isFlowStarted) {
                        task.buttonText
                    } else {
                        getStringOrEmpty(R.string.referral_lib_app_installed)
                    }
                )

                if (isRefAppInstalled) {
                    task.updateInstalledText(getStringOrEmpty(R.string.referral_lib_app_installed))
                }
                // Only the REQUEST_DOUBLE_EARNING_START path records whether the app was already
                // installed. An absent app also sets the cache-reset flag to false.
                if (isNeedToAddDefaultAppStatus) {
                    task.updateDefaultInstalled(isRefAppInstalled)
                    if (isRefAppInstalled.not()) {
                        ReferralLibManager.setCacheReset(false)
                    }
                }

                // A ready cache overrides the recorded default, so a task whose default was set to
                // installed is treated as not installed from then on.
                if (ReferralLibManager.isCacheReady) {
                    task.updateDefaultInstalled(false)
                }

                // Example: the feature is on and the app is installed, so the state is COMPLETED.
                // With isDefaultInstalled false, the task gets the completed text and the
                // cache-reset flag is set to true.
                if (task.isDefaultInstalled.not() && task.taskState == DoubleRewardTaskState.COMPLETED) {
                    task.updateCompletedText(getStringOrEmpty(R.string.referral_lib_task_completed))

                    ReferralLibManager.setCacheReset(true)
                }
            }
        }
    }

    fun sendDownloadFeatureEvent() {
        val isFlowStarted = shouldStartDoubleRewardFlow(
            DoubleRewardActionType.TRIGGER_SINGLE_TASK_FLOW
        )
        // While the flow is started, an empty string is sent. Otherwise the download feature's
        // package name is sent, or an empty string when it is missing.
        val application = if (isFlowStarted) {
            ""
        } else {
            doubleRevenueConfig?.downloadFeature?.packageName ?: ""
        }
        configViewModel?.stateStore?.handleEvent(
            ReferralLibReferralBaseConfigEvent.CheckUserRentStatus(
                ReferralLibManager.userId, application
            )
        )
    }

    /**
     * Sends a pair request when only a pairing id is present, otherwise a referral request when a referral id is present
     * @param paramsDecoded decoded params after parsing it.
     */
    private fun handleReferralParams(paramsDecoded: Params?) {
        // A pair request goes out only when a pairing id exists without a referral id. If both ids
        // exist, the referral request wins. If neither exists, nothing is sent.
        if (paramsDecoded?.pairingId.isNullOrEmpty().not() && paramsDecoded?.referralId.isNullOrEmpty()) {
            configViewModel?.stateStore?.handleEvent(
                ReferralLibReferralBaseConfigEvent.RequestForPairUser(params = paramsDecoded)
            )
        } else if (paramsDecoded?.referralId.isNullOrEmpty().not()) {
            configViewModel?.stateStore?.handleEvent(
                ReferralLibReferralBaseConfigEvent.RequestForReferralUser(
                    params = paramsDecoded
                )
            )
        }
    }

    fun clearReferralParamState() {
        lifecycleScope.launch {
            // Cleared becomes the replayed value, so later subscribers no longer receive the
            // previous result.
            paramStateFlow.emit(ReferralLibReferralParamState.Cleared)
        }
    }

    /**
     * Exposes the replayed flow as read-only, so only this class can emit into it.
     */
    fun getReferralParamState(): SharedFlow<ReferralLibReferralParamState> = paramStateFlow

    /**
     * Requests an automatic app migration when a parent user id is given, otherwise sets the referral and pairs the user.
     * @param baseAppUserId current user userId of base app
     * @param referralCode referral code sent when no parent user id is given
     * @param deviceID current device id
     * @param parentAppUserId user id in the parent application
     * @param parentAppPackageName package name of the parent application
     */
    fun requestAppMigration(
        baseAppUserId: String?,
        referralCode: String,
        deviceID: String,
        parentAppUserId: String?,
        parentAppPackageName: String?
    ) {
        // A null or empty parent user id selects the pairing path, which pairs with
        // ReferralLibManager.userId. In that path baseAppUserId, deviceID and parentAppPackageName
        // are not used.
        if (parentAppUserId.isNullOrEmpty()) {
            configViewModel?.stateStore?.handleEvent(
                ReferralLibReferralBaseConfigEvent.SetReferralAndPair(
                    pairingCode = ReferralLibManager.userId,
                    referralCode = referralCode
                )
            )
        } else {
            // A null baseAppUserId is sent as an empty string. The base app's package comes from
            // ReferralLibManager.applicationId.
            val childApp = AppMigrationRequest.ChildApp(
                baseAppPackageName = ReferralLibManager.applicationId,
                baseAppUserId = baseAppUserId ?: ""
            )

            val parentApp = AppMigrationRequest.ParentApp(
                packageName = parentAppPackageName,
                userId = parentAppUserId
            )

            val appMigrationRequest = AppMigrationRequest(
                childApp = childApp,
                deviceId = deviceID,
                platform = "Android",
                parentApp = parentApp,
            )
            configViewModel?.stateStore
                ?.handleEvent(ReferralLibReferralBaseConfigEvent.AutomaticAppMigration(appMigrationRequest))
        }
    }

    /**
     * Checks whether the application with the given package name is installed
     */
    fun isAppInstalled(appPackageName: String?): Boolean {
        // The context is held weakly, so once it has been collected every package reports as not
        // installed.
        val context = contextRef.get()
            ?: return false

        return appPackageName?.let {
            AppInstallChecker.isInstalled(context, it)
        } ?: false
    }

    /**
     * Determines whether the reward flow should start based on the given action type, download feature, and app installation status.
     * @param actionType The type of reward action being triggered (e.g., task flow start).
     * @return `true` if the reward flow should start, `false` otherwise.
     */
    fun shouldStartDoubleRewardFlow(
        actionType: DoubleRewardActionType
    ): Boolean {
        // The install check runs before the config is examined, and it uses the same
        // download-feature package as the rest of the class.
        val isRefAppInstalled = isAppInstalled(
            doubleRevenueConfig?.downloadFeature?.packageName
        )

        // Returns false when the config is null, when the user lacks the double-revenue feature,
        // or when the task list is null or empty.
        return doubleRevenueConfig?.takeIf {
            it.isUserHaveDoubleRevenueFeature && it.taskList.isNullOrEmpty().not()
        }?.let {
            val downloadFeature = it.downloadFeature
            val isMultiTaskFlow =
                actionType == DoubleRewardActionType.TRIGGER_MULTI_TASK_FLOW

            // A multi-task action always returns true. A single-task action returns true only when
            // a download feature exists and its app is not installed. With no download feature, it
            // returns false.
            if (isMultiTaskFlow || downloadFeature != null) {
                (isMultiTaskFlow || isRefAppInstalled.not())
            } else {
                false
            }
        } ?: false
    }

    private fun getViewModelStoreValue() = viewModelStoreLazy.value
    private fun createViewModelStore() = ViewModelStore()
    /**
     * The store is created on first access, and every later access returns that one instance.
     */
    private val viewModelStoreLazy = lazy { createViewModelStore() }

    private fun getLifecycleObserver() = observerLazy.value
    private fun createLifecycleObserver() = LifecycleEventObserver { source, event ->
        onLifecycleEvent(source, event)
    }
    /**
     * Held lazily so the same observer instance is built once and reused.
     */
    private val observerLazy = lazy { createLifecycleObserver() }

    /**
     * Forwards the host's events to the registry first and then reacts. ON_START and ON_ANY fall
     * into the else branch and are not forwarded.
     */
    private fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                lifecycleRegistry.onCreate()

                // Referral library initialization
                initialize()
            }

            Lifecycle.Event.ON_RESUME -> {
                lifecycleRegistry.onResume()

                // Refreshes the download task on each resume, since the app may have been
                // installed or removed while the host was paused.
                updateDoubleRevenueConfig()
            }

            Lifecycle.Event.ON_PAUSE -> {
                lifecycleRegistry.onPause()
            }

            Lifecycle.Event.ON_STOP -> {
                lifecycleRegistry.onStop()
            }

            Lifecycle.Event.ON_DESTROY -> {
                lifecycleRegistry.onDestroy()
                // Clears the view models in the store after the registry has been marked
                // destroyed.
                viewModelStore.clear()
            }

            else -> Unit
        }
    }

    /**
     * Held weakly, so isAppInstalled and getStringOrEmpty degrade to false and an empty string
     * once the context has been collected.
     */
    private val contextRef = WeakReference<Context>(applicationContext)
    private fun getStringOrEmpty(@StringRes id: Int): String {
        val context = contextRef.get()
        return context?.getString(id).orEmpty()
    }

    // Runs after all properties above are initialized
    init {
        // If the host is already past CREATED, adding the observer replays the catch-up events.
        // initialize can then run inside this call, so every property must be initialized before
        // it.
        lifecycleOwner.lifecycle.addObserver(getLifecycleObserver())
        initLocalCache(applicationContext)
        // A completed install check may have credited the user, so the app hears it as an
        // earning and fetches its user. The check's answer carries no amount.
        uiStateCallback = {
            lifecycleScope.launch {
                // Emitted on this class's own lifecycleScope, so emissions stop once its lifecycle
                // is destroyed.
                ReferralLibManager.referralUiEvents.emit(ReferralUiState.OnReferralEarningUpdates(EarningType.APP_INSTALL, ReferralLibEarnCredits(0)))
            }
        }
    }
}
