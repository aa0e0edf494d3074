/*
 * Runs the home screen's start-session flow. A tap on the start button checks connectivity first.
 * In floating mode it asks for overlay permission; in in-app mode it stops the floating stats
 * view. It then shows a timed native ad, a download flow or nothing, depending on the user's daily
 * limit. Every ad outcome comes back through the four interstitial and reward callbacks, and each
 * one funnels into triggerSession. That method acts only for TRIGGER_START_SESSION: it either
 * starts the floating session or sets a flag on the activity-scoped UserViewModel, and the
 * observer set up in initUI navigates on that flag. Monetization observers are registered in
 * initDATA and unregistered in onDestroy.
 */
package com.app.development.cyber.girl.ui.home

import abcde.known.unknown.who.ActivityUtils
import abcde.known.unknown.who.AdLoaderDebuggerBinding
import abcde.known.unknown.who.FloatingViewEvent
import abcde.known.unknown.who.FragmentHomeBinding
import abcde.known.unknown.who.GuidelineUtils
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.ToolbarBinding
import abcde.known.unknown.who.ViewUtils
import abcde.known.unknown.who.setSafeOnClickListener
import abcde.known.unknown.who.showAlertDialog
import abcde.known.unknown.who.showMessage

import android.view.Gravity
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.manager.NetworkManager
import com.app.development.cyber.girl.shared.base.activitybase.MonetizationBaseActivity.AdRequestType
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseFragment
import com.app.development.cyber.girl.shared.extension.startAdTimer
import com.app.development.cyber.girl.ui.session.event.SessionEvent
import com.app.development.cyber.girl.ui.session.model.FloatingViewState
import com.app.development.cyber.girl.ui.session.service.AdvanceBaseFloatingViewService
import com.app.development.cyber.girl.ui.session.state.SessionUiState
import com.app.development.cyber.girl.ui.session.viewmodel.SessionConfigViewModel
import com.app.development.cyber.girl.ui.user.viewmodel.UserViewModel
import com.fenrinix.data.Monetization
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenrinix.data.ads.AdType
import com.fenrinix.data.base.view.downloadfeature.model.DownloadFeatureSkipDialogMessage

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The fragment is its own View.OnClickListener, so the start button and the toolbar buttons share
 * one onClick that dispatches by view identity.
 */
class HomeFragment :
    AdvancedBaseFragment<FragmentHomeBinding, SessionEvent, SessionUiState, SessionConfigViewModel>(
        FragmentHomeBinding::inflate, SessionConfigViewModel::class.java, true
    ), View.OnClickListener {
    /**
     * activityViewModels scopes this to the host activity, so every fragment there that asks for
     * UserViewModel the same way gets this instance and its navigate flag.
     */
    private val userViewModel by activityViewModels<UserViewModel>()

    /**
     * Holds the ad timer job from showSessionAdOrSkip, so triggerSession can cancel a timer still
     * pending once the session is triggered.
     */
    private var sessionJob: Job? = null

    override val toolBarBinding: ToolbarBinding? get() {
        return mBinding?.toolbar
    }

    override fun initDATA() {
        registerObserverMonetizationEvents()
    }

    override fun initUI() {
        // LiveData hands its latest value to a new observer, for example after the view is
        // recreated, so the flag is reset to false right after navigating to stop a second
        // navigation.
        userViewModel.navigateToSession.observe(viewLifecycleOwner) { gotoSession ->
            if (gotoSession) {
                val directions = HomeFragmentDirections.actionHomeToSession(false)
                findNavController().navigate(directions)
                userViewModel.updateNavigateToSession(false)
            }
        }

        mBinding?.topGuideline?.let(GuidelineUtils::updateGuideline)
        mBinding?.toolbar?.root?.let { ViewUtils.applySystemBarInsets(it, true, Gravity.TOP, false) }

        // These flags are read once here; onShowDownloadFeature and onShowAdDebuggerOption refresh
        // them later when the base reports a change.
        toolBarBinding?.setShouldShowDownloadFeature(mTooBarBase?.shouldShowDownloadFeature)
        toolBarBinding?.setShouldShowDebuggerOption(mTooBarBase?.shouldShowDebuggerOption)

        mBinding?.startSessionButton?.setSafeOnClickListener(this::onClick)
        toolBarBinding?.setClickListener(this)
        // The balance opens Earnings, the tab the bottom bar has no item for.
        mBinding?.balanceText?.setOnClickListener { (activity as? HomeActivity)?.openTab(R.id.U0) }
    }

    private fun showNativeAdForSession() {
        triggerGeneralAds(AdType.Native, AdRequestType.TRIGGER_START_SESSION)
    }

    /**
     * When the floating service is active this does nothing. Otherwise, if Controller holds a live
     * activity, that activity is finished before completing; with no live activity, it just
     * completes. Both routes reach triggerSession as if a reward ad had finished.
     */
    private fun onSessionAdFallback() {
        val activity = Controller.currentActivity
        if (activity != null && !ActivityUtils.isFinishingOrDestroyed(activity) && !AdvanceBaseFloatingViewService.isServiceActive) {
            Controller.currentActivity?.finish()
            onRewardAdsCompleted(AdRequestType.TRIGGER_START_SESSION)
        } else if (!AdvanceBaseFloatingViewService.isServiceActive) {
            onRewardAdsCompleted(AdRequestType.TRIGGER_START_SESSION)
        }
    }

    private fun onDownloadFlowUserInfoUpdate() {
        mTooBarBase?.onUserInfoUpdate()
        onRewardAdsCompleted(AdRequestType.TRIGGER_START_SESSION)
    }

    /**
     * A null message skips the dialog and goes straight on. Otherwise the dialog can't be
     * cancelled, so its one button, which also continues, is the only way out.
     */
    private fun showDownloadSkipDialog(message: DownloadFeatureSkipDialogMessage?) {
        if (message != null) {
            showAlertDialog(
                title = message.dialogTitle,
                message = message.dialogDesc,
                positiveButtonText = R.string.h0,
                onPositiveClick = {
                    showSessionAdOrSkip()
                },
                cancelable = false
            )
        } else {
            showSessionAdOrSkip()
        }
    }

    /**
     * Ads are attempted when either check is true, with a 60-second timer that runs the native ad
     * action or else the fallback. With neither true, the user sees a message and the session is
     * triggered at once.
     */
    private fun showSessionAdOrSkip() {
        if (Monetization.isAdsEnabled() || Monetization.hasAdsConfigured()) {
            sessionJob = requireContext().startAdTimer(
                duration = 60.toDuration(DurationUnit.SECONDS),
                action = { showNativeAdForSession() },
                fallbackAction = { onSessionAdFallback() }
            )
        } else {
            showMessage(getString(R.string.n))
            onRewardAdsCompleted(AdRequestType.TRIGGER_START_SESSION)
        }
    }

    /**
     * Other request types are ignored, so ad completions meant for other purposes never start a
     * session.
     */
    private fun triggerSession(adRequestType: AdRequestType) {
        if (adRequestType == AdRequestType.TRIGGER_START_SESSION) {
            sessionJob?.cancel()
            // The request type goes back to TRIGGER_GENERAL, so later ad callbacks fall outside
            // the start-session branch above and don't re-trigger.
            mMonetizationBase?.updateAdsRequestType(AdRequestType.TRIGGER_GENERAL)
            lifecycleScope.launch {
                if (SettingsManager.isFloatingSessionEnabled()) {
                    mCyclicAdsBase?.checkAndStartSession()
                } else {
                    userViewModel.updateNavigateToSession(true)
                }
            }
        }
    }

    /**
     * Floating mode: if the overlay permission is denied, nothing happens. If it is granted, a
     * user at the daily limit goes straight to triggerSession, and any other user gets the
     * download flow. In-app mode: a user at the limit is also triggered directly, otherwise the
     * timed ad runs. A null current user counts as under the limit, for example: null, then false,
     * then the ad path.
     */
    private fun startSession() {
        lifecycleScope.launch {
            delay(50)
            if (SettingsManager.isFloatingSessionEnabled()) {
                mCyclicAdsBase?.requestOverlayPermission { isGranted ->
                    if (isGranted) {
                        val hasReachedLimit = SettingsManager.getCurrentUser()?.dailyEarningLimitReached ?: false
                        if (hasReachedLimit) {
                            triggerSession(AdRequestType.TRIGGER_START_SESSION)
                        } else {
                            openDownloadFlow()
                        }
                    }
                }
            } else {
                // Stop the floating stats view before continuing in the app
                if (AdvanceBaseFloatingViewService.isServiceActive) {
                    Controller.eventFlow.emit(FloatingViewEvent(state = FloatingViewState.STOP_STATS_VIEW))
                }
                delay(50)
                val hasReachedLimit = SettingsManager.getCurrentUser()?.dailyEarningLimitReached ?: false
                if (hasReachedLimit) {
                    triggerSession(AdRequestType.TRIGGER_START_SESSION)
                } else {
                    showSessionAdOrSkip()
                }
            }
        }
    }

    private fun openDownloadFlow() {
        // Stops before any UI is shown while the fragment is detached or its state is already
        // saved.
        if (!isAdded || isStateSaved) return
        mCyclicAdsBase?.autoOpenDownloadFlow(
            { onDownloadFlowUserInfoUpdate() },
            { showDownloadSkipDialog(it) }
        )
    }

    override fun onClick(v: View?) {
        v?.let(ViewUtils::hideKeyboard)
        when (v) {
            mBinding?.startSessionButton -> {
                // A connected state starts the session, and DISCONNECTED or RECONNECTED shows an
                // alert. Any other network state, or a null manager, makes the tap do nothing.
                if (mMonetizationBase?.networkStateManager?.isConnected() == true) {
                    startSession()
                } else if (mMonetizationBase?.networkStateManager?.getNetworkState() == NetworkManager.NetworkState.DISCONNECTED
                    || mMonetizationBase?.networkStateManager?.getNetworkState() == NetworkManager.NetworkState.RECONNECTED
                ) {
                    // No usable connection: tell the user instead of starting a session
                    showAlertDialog(message = getString(R.string.F))
                }
            }
            // The toolbar's download button opens the download feature's flow outside a session.
            toolBarBinding?.btnDownloadFeature -> mCyclicAdsBase?.showDownloadFeature(false, { mTooBarBase?.onUserInfoUpdate() }, {})
            toolBarBinding?.btnAdDebugger -> showAdLoaderDebugger()
        }
    }

    /** The ad loaders' states (test mode only), in a plain sheet that its close button dismisses. */
    private fun showAdLoaderDebugger() {
        val debugger = AdLoaderDebuggerBinding.inflate(layoutInflater, null, false)
        val sheet = BottomSheetDialog(requireContext()).apply { setContentView(debugger.root) }
        debugger.setAdLoaderDebugger(Monetization.getAdLoaderDebugger())
        debugger.setClickListener { sheet.dismiss() }
        sheet.show()
    }

    override fun render(state: SessionUiState) {}

    /**
     * Pairs with the registration in initDATA, so monetization events stop reaching this fragment
     * once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterObserverMonetizationEvents()
    }

    /**
     * Success and failure callbacks all route here the same way, so a failed or missing ad still
     * lets the session start.
     */
    override fun onInterstitialAdsCompleted(adRequestType: AdRequestType) {
        triggerSession(adRequestType)
    }

    override fun onRewardAdsCompleted(adRequestType: AdRequestType) {
        triggerSession(adRequestType)
    }

    override fun onRewardAdsFailed(adRequestType: AdRequestType) {
        triggerSession(adRequestType)
    }

    override fun onInterstitialAdsFail(adRequestType: AdRequestType) {
        triggerSession(adRequestType)
    }

    /**
     * Re-applies the base's current flag to the toolbar binding whenever the base signals a
     * change.
     */
    override fun onShowDownloadFeature() {
        toolBarBinding?.setShouldShowDownloadFeature(mTooBarBase?.shouldShowDownloadFeature)
    }

    override fun onShowAdDebuggerOption() {
        toolBarBinding?.setShouldShowDebuggerOption(mTooBarBase?.shouldShowDebuggerOption)
    }
}
