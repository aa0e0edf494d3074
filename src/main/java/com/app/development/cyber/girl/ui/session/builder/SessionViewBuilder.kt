/*
 * Drives a session screen held in a BaseSessionBinding: it asks SessionConfigViewModel for the
 * ongoing session, reacts to each loading state it renders, and runs a once-per-second focus timer
 * that periodically syncs time with the backend. The class acts as its own LifecycleOwner and
 * ViewModelStoreOwner: the host owner's events are forwarded into SessionLifecycleRegistry, and
 * the view model store is cleared on the host's destroy. In game mode (focus app mode off) it also
 * hosts a GameView whose end ends the session. In focus app mode it instead opens and closes the
 * target app by emitting FloatingViewEvents on Controller.eventFlow. Callers must call setup()
 * first, because every other method depends on the view model it creates.
 */
package com.app.development.cyber.girl.ui.session.builder

import abcde.known.unknown.who.BaseSessionBinding
import abcde.known.unknown.who.BindingAdapters
import abcde.known.unknown.who.CollisionBoxPadding
import abcde.known.unknown.who.DialogEndSessionBindingBase
import abcde.known.unknown.who.FloatingViewEvent
import abcde.known.unknown.who.GameListener
import abcde.known.unknown.who.SessionLifecycleRegistry
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.applyClickEffect
import abcde.known.unknown.who.gone
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.toFormattedText
import abcde.known.unknown.who.visible

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope

import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseActivity
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingType
import com.app.development.cyber.girl.shared.extension.startCountdown
import com.app.development.cyber.girl.ui.session.event.SessionEvent
import com.app.development.cyber.girl.ui.session.gameView.GameView
import com.app.development.cyber.girl.ui.session.gameView.gameUtils.GameBackgroundScrollMode
import com.app.development.cyber.girl.ui.session.gameView.gameUtils.GameStatus
import com.app.development.cyber.girl.ui.session.model.FloatingViewState
import com.app.development.cyber.girl.ui.session.model.SessionData
import com.app.development.cyber.girl.ui.session.viewmodel.SessionConfigViewModel

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Built with a context, a host lifecycle owner and a binding. Construction only registers the
 * lifecycle observer; views and the view model are wired by setup(), which returns this so
 * setActionListeners can be chained.
 */
open class SessionViewBuilder(private val mContext: Context, private val mLifecycleOwner: LifecycleOwner, internal val mBinding: BaseSessionBinding) : View.OnClickListener, GameListener, LifecycleOwner, ViewModelStoreOwner {

    /**
     * Cleared once the session-end dialog appears; from then on toggleDialog, showExitDialog and
     * the generic error branch of renderUiState do nothing.
     */
    private var dialogEnabled = true

    /**
     * The package taken from a sync response's needToStartApp. It is sent with every focus-time
     * sync request and is the app closed when the session ends.
     */
    private var pendingPackageName: String? = null

    private lateinit var sessionViewModel: SessionConfigViewModel

    private var timerJob: Job? = null

    private var dialogJob: Job? = null

    private var sessionData: SessionData? = null

    /**
     * Seconds counted by manageTimer since the last reset. triggerDataSyncWithBackend and
     * cancelTimer reset it to 0; it is what the end, sync and restart requests report.
     */
    private var focusTime: Long = 0L

    /**
     * Starts at 0; setupViews' own call to toggleTransparentMode already raises it to 1.
     */
    private var transparentTapCount = 0

    private var actionListeners: SessionActionListeners? = null

    private var gameView: GameView? = null

    /**
     * Backs viewModelStore, so the view model obtained in initViewModel lives here and is cleared
     * on the host's ON_DESTROY.
     */
    private val sessionViewModelStore: ViewModelStore by lazy { ViewModelStore() }

    /**
     * Exposes this builder's own lifecycle. lifecycleScope below is bound to that lifecycle, not
     * to the host's, so every coroutine launched here follows this registry.
     */
    private val lifecycleRegistry = SessionLifecycleRegistry(mLifecycleOwner)

    fun setup(): SessionViewBuilder {
        setupViews()
        return this
    }

    /**
     * The top guideline takes Controller.bottomInset and the bottom one navigationBarHeight; a
     * zero value leaves that guideline as laid out. The dialog content always keeps its start
     * padding on both sides and gets those two insets as top and bottom padding. initViewModel
     * runs last, after the listeners are in place.
     */
    private fun setupViews() {
        mBinding.layoutDialog.root.hide()
        mBinding.layoutHeader.setClickListener(this@SessionViewBuilder)
        mBinding.setListener(this@SessionViewBuilder)
        toggleTransparentMode()
        Controller.apply {
            if (bottomInset > 0) mBinding.guidelineTop.setGuidelineBegin(bottomInset)
            if (navigationBarHeight > 0) mBinding.guidelineBottom.setGuidelineEnd(navigationBarHeight)
            val horizontalPadding = mBinding.layoutDialog.layoutDialogContent.paddingStart
            val bottomPadding = navigationBarHeight
            mBinding.layoutDialog.layoutDialogContent.setPaddingRelative(horizontalPadding, bottomInset, horizontalPadding, bottomPadding)
        }
        initViewModel()
    }

    // Forwards the host owner's lifecycle events to this builder's own lifecycle
    private val lifecycleObserver: LifecycleEventObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                // Only these five events are relayed; ON_START and ON_ANY fall through to the
                // empty branch.
                Lifecycle.Event.ON_CREATE -> {
                    lifecycleRegistry.onCreate()
                }

                Lifecycle.Event.ON_RESUME -> {
                    lifecycleRegistry.onResume()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    lifecycleRegistry.onPause()
                }

                Lifecycle.Event.ON_STOP -> {
                    lifecycleRegistry.onStop()
                }

                Lifecycle.Event.ON_DESTROY -> {
                    // The registry is notified before the store is cleared, so the view model is
                    // released only after this lifecycle has seen the destroy.
                    lifecycleRegistry.onDestroy()
                    sessionViewModelStore.clear()
                }

                else -> {
                }
            }
        }
    }

    init {
        // Registered at construction, before setup(), so the registry follows the host from its
        // first event.
        mLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle()

    /**
     * Each text view is shown only when its text is non-null and non-empty, and the icon only when
     * an icon id is given. With icon = null the icon is gone even though it was made visible a few
     * lines earlier. The click listeners are replaced on every call, so only the latest callbacks
     * fire. isCloseDialog = false keeps the dialog on screen after a positive tap, while the close
     * button always hides it. The dialog binding is returned so callers can adjust it further.
     */
    fun showAlertDialog(icon: Int? = R.drawable.ic_dialog_default, title: String? = "", subTitle: String? = "", message: String? = "", earningData: String? = "", positiveButtonText: String? = "", isShowClose: Boolean = false, isCloseDialog: Boolean = true, onPositiveCallback: (() -> Unit)? = null, onCloseCallback: (() -> Unit)? = null): DialogEndSessionBindingBase {
        mBinding.layoutDialog.root.visible()
        mBinding.layoutDialog.apply {
            BindingAdapters.setAnimatedIcon(imageViewIcon, true)
            imageViewIcon.visible()
            layoutDialogHeader.setShowClose(isShowClose)
            layoutDialogHeader.setTitle(title)
            earningData.takeIf { it.isNullOrEmpty().not() }?.let {
                txtEarning.visible()
            } ?: txtEarning.gone()
            message.takeIf { it.isNullOrEmpty().not() }?.let {
                txtMessage.visible()
            } ?: txtMessage.gone()
            subTitle.takeIf { it.isNullOrEmpty().not() }?.let {
                txtSubTitle.visible()
            } ?: txtSubTitle.gone()
            icon?.let {
                imageViewIcon.visible()
            } ?: imageViewIcon.gone()
            txtSubTitle.text = subTitle
            txtMessage.text = message.toFormattedText()
            txtEarning.text = earningData
            imageViewIcon.setImageResource(icon ?: 0)
            btnPositive.text = positiveButtonText
            btnPositive.setOnClickListener {
                it.applyClickEffect()
                if (isCloseDialog) hideDialog()
                onPositiveCallback?.invoke()
            }
            layoutDialogHeader.btnClose.setOnClickListener {
                it.applyClickEffect()
                hideDialog()
                onCloseCallback?.invoke()
            }
        }
        return mBinding.layoutDialog
    }

    private fun cancelLoaderAnimation() {
        mBinding.layoutDialog.loaderAnimation.cancelAnimation()
    }

    private fun showAppLoader() {
        mBinding.layoutAppLoaderView.visible()
    }

    private fun startLoaderAnimation() {
        mBinding.layoutDialog.loaderAnimation.playAnimation()
    }

    private fun hideAppLoader() {
        mBinding.layoutAppLoaderView.gone()
    }

    /**
     * Only an ENDED state in game mode ends the session; the score and quit flag are not used.
     */
    override fun onGameStateChanged(currentState: GameStatus, totalScore: Int, hasUserQuit: Boolean) {
        if (currentState == GameStatus.ENDED) if (SettingsManager.shared.isFocusAppMode().not()) lifecycleScope.launch { communicateEndSession() }
    }

    /**
     * When transparency is allowed (user flag plus focus app mode), every third tap flips the
     * stored overlay flag. Trace: setup brings the counter to 1, taps take it to 2 and 3, and the
     * next tap sees 3 > 2, flips and resets to 1. Alpha is 0.8 while the flag is on and 1
     * otherwise. Without permission the flag is forced off and alpha reset, so a stale setting
     * cannot leave the view faded.
     */
    fun toggleTransparentMode() {
        val settings = SettingsManager.shared
        val user = settings.getUser()
        if (user?.canUseTransparentOverlay == true && settings.isFocusAppMode()) {
            mBinding.btnMakeTransparent.visible()
            // The overlay state flips once the tap counter has passed 2
            transparentTapCount = if (transparentTapCount > 2) {
                settings.setTransparentOverlayEnabled(settings.isTransparentOverlayEnabled().not())
                1
            } else transparentTapCount + 1
            if (settings.isTransparentOverlayEnabled()) mBinding.root.alpha = 0.8f else mBinding.root.alpha = 1f
        } else {
            settings.setTransparentOverlayEnabled(false)
            mBinding.root.alpha = 1f
        }
    }

    // Ticks once per second and syncs the focus time with the backend after the threshold
    private fun manageTimer() {
        // Cancelling the previous job first keeps a single tick chain alive when this is called
        // again, for example by each initGameView.
        timerJob?.cancel()
        timerJob = lifecycleScope.launch {
            // When sessionData is null the tick does not count, but it still reschedules, so the
            // first tick may run before the ongoing session's data is bound.
            sessionData?.apply {
                totalSpentSessionTime += 1L
                nextLevelLeftSessionTime -= 1L
                focusTime += 1L
                // The threshold is 30 seconds in focus app mode and 15 otherwise. A sync is
                // launched on every tick while focusTime stays at or above it, until
                // triggerDataSyncWithBackend resets it to 0.
                if (focusTime >= if (SettingsManager.shared.isFocusAppMode()) 30L else 15L) {
                    triggerDataSyncWithBackend()
                }
            }
            delay(1000L)
            // Calls itself from inside its own coroutine, replacing timerJob each second; the loop
            // only stops when timerJob is cancelled or the scope ends.
            manageTimer()
        }
    }

    /**
     * If the dialog is visible, hides it and resumes the game in game mode; otherwise opens the
     * exit dialog. While dialogEnabled is false, both are skipped.
     */
    fun toggleDialog() {
        if (dialogEnabled) if (mBinding.layoutDialog.root.visibility == View.VISIBLE) {
            hideDialog()
            if (SettingsManager.shared.isFocusAppMode().not()) gameView?.resumeGame()
        } else {
            showExitDialog()
        }
    }

    private fun openApp(runningPackageName: String?) {
        lifecycleScope.launch {
            Controller.eventFlow.emit(FloatingViewEvent(runningPackageName, FloatingViewState.OPEN_APP))
        }
    }

    /**
     * The timer starts in both modes; only game mode creates the GameView. The listener and
     * startGame are posted so they run after the view has been added to the container.
     */
    private fun initGameView() {
        manageTimer()
        if (SettingsManager.shared.isFocusAppMode().not()) {
            gameView = GameView(mContext, null)
            gameView?.apply {
                setGameConfig {
                    setNumberOfColumn(3)
                    setShowOverlayBox(false)
                    setShowLineSeparator(true)
                    setLineSeparatorStartColor(Color.parseColor("#FFFFFF"))
                    setLineSeparatorEndColor(Color.parseColor("#FFFFFF"))
                    setInitialPlayerLives(1)
                    setCoinsNeededForSpeedIncrease(8)
                    enableSmoothMovement(enable = true)
                    enableLaneChangeRotation(enable = false)
                    setRotateObstacles(false)
                    setSoundMute(false)
                    setInitialGameSpeed(10.0f)
                    setIncrementFactor(0.15f)
                    setBackgroundScrollMode(GameBackgroundScrollMode.NONE)
                    setChangeMusicAfter10Sec(false)
                    setPlayerCollisionBoxPadding(CollisionBoxPadding(left = 70, right = 40, bottom = 40))
                }
                mBinding.layoutGameContainer.addView(this)
                post {
                    gameView?.withListener(this@SessionViewBuilder)
                    gameView?.startGame()
                }
            }
        }
    }

    override val viewModelStore: ViewModelStore
        get() = sessionViewModelStore

    /**
     * Each state is a pair: first is the request type and second its progress. Branches only react
     * to the progress values they list, apart from the fallbacks noted below.
     */
    private fun renderUiState() {
        sessionViewModel.renderState { uiState ->
            when (uiState.loadingState.first) {
                LoadingType.EMPTY_STATE -> {

                }

                LoadingType.GET_ONGOING_SESSION -> {
                    when (uiState.loadingState.second) {
                        LoadingState.PROCESSING -> {
                            showAppLoader()
                        }

                        LoadingState.COMPLETED -> {
                            hideAppLoader()
                            // The game and timer start whenever the request completes. Session
                            // data is bound only when a session id came back, so with no active
                            // session the timer ticks without counting.
                            initGameView()
                            if (!uiState.activeSession?.sessionId.isNullOrEmpty()) updateSessionData(uiState.activeSession)
                        }

                        else -> {
                            hideAppLoader()
                            cancelLoaderAnimation()
                            showAlertDialog(icon = R.drawable.ic_dialog_default, title = mContext.getString(R.string.error_title), message = uiState.errorMessage, positiveButtonText = mContext.getString(R.string.error_action), onPositiveCallback = {
                                if (mBinding.sessionData == null) {
                                    SettingsManager.shared.setSessionRunning(false)
                                    cancelTimer()
                                    actionListeners?.onSessionAction(SessionActionListeners.SessionAction.STOP_CYCLE)
                                }
                            })
                        }
                    }
                }

                LoadingType.NEED_TO_OPEN_APP -> {
                    when (uiState.loadingState.second) {
                        LoadingState.COMPLETED -> {
                            // Without installedApps nothing is emitted.
                            uiState.installedApps?.let {
                                lifecycleScope.launch {
                                    Controller.eventFlow.emit(FloatingViewEvent(it.packageName, FloatingViewState.OPEN_APP))
                                }
                            }
                        }

                        else -> {}
                    }
                }

                LoadingType.SYNC_FOCUS_TIME -> {
                    when (uiState.loadingState.second) {
                        LoadingState.COMPLETED -> {
                            updateSessionData(uiState.syncSession)
                            // The package is kept in pendingPackageName before opening the app, so
                            // later sync requests and closeApp use it.
                            uiState.syncSession?.needToStartApp?.let { appInfo ->
                                pendingPackageName = appInfo.packageName
                                openApp(pendingPackageName)
                            }
                        }

                        else -> {}
                    }
                }

                LoadingType.SESSION_END -> {
                    when (uiState.loadingState.second) {
                        LoadingState.PROCESSING -> {
                            startLoaderAnimation()
                        }

                        LoadingState.COMPLETED -> {
                            cancelLoaderAnimation()
                            // The running flag is cleared and the timer stopped before the end
                            // dialog, which itself calls cancelTimer again and disables further
                            // dialogs.
                            SettingsManager.shared.setSessionRunning(false)
                            cancelTimer()
                            // The end dialog shows the server's final figure.
                            updateSessionData(uiState.endSession)
                            showSessionEndDialog()
                            closeApp(pendingPackageName)
                            // The server has credited the session: the running host fetches its
                            // user again (an overlay's context is its service, not the host).
                            (Controller.currentActivity as? AdvancedBaseActivity<*, *, *, *>)?.onUserInfoUpdate()
                        }

                        LoadingState.ERROR -> {
                            // On an end-session error no dialog is shown; the listener is told to
                            // stop the cycle directly.
                            cancelTimer()
                            actionListeners?.onSessionAction(SessionActionListeners.SessionAction.STOP_CYCLE)
                        }

                        else -> {
                            cancelLoaderAnimation()
                        }
                    }
                }

                else -> {
                    // Covers any other request type. A generic error dialog appears only while
                    // dialogs are enabled, so errors after the session-end dialog are silent.
                    if (dialogEnabled) {
                        hideAppLoader()
                        cancelLoaderAnimation()
                        showAlertDialog(icon = R.drawable.ic_dialog_default, title = mContext.getString(R.string.error_title), message = uiState.errorMessage, positiveButtonText = mContext.getString(R.string.error_action))
                    }
                }
            }
        }
    }

    fun setActionListeners(listener: SessionActionListeners): SessionViewBuilder {
        this@SessionViewBuilder.actionListeners = listener
        return this
    }

    /**
     * A null argument is ignored. Otherwise the same object goes to the game view, this field
     * (read by the timer) and the binding (read by the error callback).
     */
    private fun updateSessionData(sessionData: SessionData?) {
        sessionData?.let { sd ->
            gameView?.bindSessionData(sd)
            this.sessionData = sd
            mBinding.sessionData = sd
        }
    }

    fun initViewModel() {
        // Passing this as the owner puts the view model in sessionViewModelStore. Observation
        // starts before the ongoing-session request so its PROCESSING and COMPLETED states reach
        // renderUiState.
        sessionViewModel = ViewModelProvider(this).get(SessionConfigViewModel::class.java)
        renderUiState()
        sessionViewModel.eventHandler.handleEvent(
            SessionEvent.RequestOngoingSessionInfo(true)
        )
    }

    /**
     * Confirming passes the current focusTime to the SCHEDULE_APP_RESTARTER action. Closing the
     * dialog ends the session instead.
     */
    fun showScheduleRestartDialog() {
        showAlertDialog(icon = R.drawable.ic_dialog_default, title = mContext.getString(R.string.restart_session_title), message = mContext.getString(R.string.restart_session_message), positiveButtonText = mContext.getString(R.string.confirm), isShowClose = true, onPositiveCallback = {
            actionListeners?.onSessionAction(SessionActionListeners.SessionAction.SCHEDULE_APP_RESTARTER, focusTime)
        }, onCloseCallback = {
            communicateEndSession()
        })
    }

    /**
     * isCloseDialog = false keeps the dialog up after confirming while the end request runs. Both
     * buttons cancel the instruction countdown, and closing resumes the paused game in game mode.
     */
    fun showExitDialog() {
        if (dialogEnabled) {
            if (SettingsManager.shared.isFocusAppMode().not()) gameView?.pauseGame()
            showAlertDialog(icon = R.drawable.ic_exit_session, title = mContext.getString(R.string.exit_session_title), subTitle = mContext.getString(R.string.exit_session_subtitle), message = mContext.getString(R.string.exit_session_message), positiveButtonText = mContext.getString(R.string.confirm), isShowClose = true, isCloseDialog = false, onPositiveCallback = {
                if (SettingsManager.shared.isFocusAppMode().not()) gameView?.clearGameObjects()
                communicateEndSession()
                cancelDialogTimer()
            }, onCloseCallback = {
                if (SettingsManager.shared.isFocusAppMode().not()) gameView?.resumeGame()
                cancelDialogTimer()
            })
            startInstructionCountdown()
        }
    }

    /**
     * Earnings come from sessionData, which renderUiState updates with the end response just
     * before calling this. Confirming stops the cycle and asks the context, if it is an
     * AdvancedBaseActivity, to show the rating dialog.
     */
    private fun showSessionEndDialog() {
        dialogEnabled = false
        cancelTimer()
        showAlertDialog(icon = R.drawable.ic_session_completed, title = mContext.getString(R.string.session_end_title), subTitle = mContext.getString(R.string.session_end_subtitle), message = mContext.getString(R.string.session_end_message), earningData = sessionData?.currentEarningsData?.balanceWithCurrency, positiveButtonText = mContext.getString(R.string.session_end_action), onPositiveCallback = {
            actionListeners?.onSessionAction(SessionActionListeners.SessionAction.STOP_CYCLE)
            // Back on the home tab after a finished session, the user is asked for a rating.
            (mContext as? AdvancedBaseActivity<*, *, *, *>)?.showAppRatingDialog()
        })
    }

    /**
     * Runs only in focus app mode, and only once at a time because dialogJob guards it. After ten
     * seconds the dialog hides itself and the job slot is freed for the next dialog.
     */
    fun startInstructionCountdown() {
        SettingsManager.shared.apply {
            if (isFocusAppMode().not()) return
        }
        if (dialogJob != null) return
        mBinding.layoutDialog.txtInstruction.visible()
        dialogJob = mContext.startCountdown(10.toDuration(DurationUnit.SECONDS), doOnNext = { timeLeft ->
            mBinding.layoutDialog.setTimeLeft(timeLeft)
        }, doOnFinish = {
            dialogJob = null
            hideDialog()
        })
    }

    /**
     * Also hides the instruction text, so a dialog reopened in game mode shows no stale countdown.
     */
    fun cancelDialogTimer() {
        dialogJob?.cancel()
        dialogJob = null
        mBinding.layoutDialog.txtInstruction.gone()
    }

    /**
     * The tick job is cancelled at once, but focusTime is zeroed 500 ms later inside the launched
     * coroutine, so reads made right after this call still see the old count.
     */
    private fun cancelTimer() {
        lifecycleScope.launch {
            timerJob?.cancel()
            delay(500L)
            focusTime = 0L
        }
    }

    /**
     * Emits CLOSE_APP only in focus app mode with a known package; otherwise nothing happens.
     */
    private fun closeApp(runningPackageName: String?) {
        runningPackageName?.takeIf { SettingsManager.shared.isFocusAppMode() }?.let {
            lifecycleScope.launch {
                Controller.eventFlow.emit(FloatingViewEvent(it, FloatingViewState.CLOSE_APP))
            }
        }
    }

    /**
     * The listener and the end request both receive focusTime. The timer is cancelled in between
     * so no further tick changes the count or starts a sync while the end request is made.
     */
    private fun communicateEndSession() {
        lifecycleScope.launch {
            showAppLoader()
            actionListeners?.onSessionAction(SessionActionListeners.SessionAction.SESSION_END, focusTime)
            timerJob?.cancel()
            sessionViewModel.eventHandler.handleEvent(
                SessionEvent.RequestEndSession("$focusTime")
            )
        }
    }

    /**
     * Sends the same request as the threshold sync but leaves focusTime unchanged, so the next
     * threshold sync reports these seconds again.
     */
    fun syncFocusTime() {
        sessionViewModel.eventHandler.handleEvent(
            SessionEvent.RequestSyncFocusTime("$focusTime", pendingPackageName)
        )
    }

    /**
     * The dialog root is hidden at once; the icon's animation is cancelled 500 ms later.
     */
    fun hideDialog() {
        mBinding.layoutDialog.root.hide()
        lifecycleScope.launch {
            delay(500L)
            mBinding.layoutDialog.imageViewIcon.animate()?.cancel()
            mBinding.layoutDialog.imageViewIcon.clearAnimation()
        }
    }

    /**
     * Views are matched against the binding's own instances; any other view only gets the click
     * effect.
     */
    override fun onClick(view: View?) {
        view?.applyClickEffect()
        when (view) {
            // The header shows the back arrow (SessionBinding), or the X where one is shown.
            mBinding.layoutHeader.btnClose, mBinding.layoutHeader.btnBack -> {
                showExitDialog()
            }

            mBinding.btnMakeTransparent -> {
                toggleTransparentMode()
            }

            else -> {}
        }
    }

    /**
     * focusTime is reset after handleEvent returns, inside the launched coroutine, so ticks that
     * run before then keep adding to it.
     */
    private fun triggerDataSyncWithBackend() {
        lifecycleScope.launch {
            sessionViewModel.eventHandler.handleEvent(
                SessionEvent.RequestSyncFocusTime("$focusTime", pendingPackageName)
            )
            focusTime = 0L
        }
    }
}
