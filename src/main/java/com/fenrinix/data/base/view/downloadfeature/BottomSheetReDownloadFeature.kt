/*
 * A bottom sheet that walks the user through a configured series of steps, one ViewPager2 page per
 * config step, with swiping disabled so only code moves between pages. updateButtonState
 * recomputes the action button and timer for the step's type. Pressing the button either submits
 * the step to the activity-shared DownloadAdsViewModel or hands it to the ActionCallback, so the
 * host can show an ad, open an app or reset the ad id. observeApiState reacts to completed results
 * by merging the returned config and then paging forward, refreshing the button or reporting to
 * the host. newInstance and withFeatureConfig must supply the activity and config before creation,
 * or the sheet reports an API error and closes.
 */
package com.fenrinix.data.base.view.downloadfeature

import com.fenrinix.data.base.view.BaseBottomSheetFragment
import abcde.known.unknown.who.BottomSheetDownloadFeatureBinding
import abcde.known.unknown.who.CountdownTimer
import abcde.known.unknown.who.DownloadFeatureEvent
import abcde.known.unknown.who.DownloadStepsPagerAdapter
import abcde.known.unknown.who.isAppInstalled

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenrinix.data.Monetization
import com.fenrinix.data.R
import com.fenrinix.data.attributes.state.DownloadFeatureUiState
import com.fenrinix.data.base.extensions.getAdvertisingId
import com.fenrinix.data.base.extensions.saveString
import com.fenrinix.data.base.view.downloadfeature.model.DownloadFeatureConfigResponse
import com.fenrinix.data.base.view.downloadfeature.model.StepsResponse
import com.fenrinix.data.base.view.downloadfeature.model.StepsResponse.StepType
import com.fenrinix.data.base.view.downloadfeature.ui.DownloadFeatureStepFragment
import com.fenrinix.data.base.view.downloadfeature.viewmodel.DownloadAdsViewModel
import com.fenrinix.data.base.view.utility.AppUsageStatsManager
import com.fenrinix.data.base.view.utility.StepProcessingError

import java.util.Locale

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class BottomSheetReDownloadFeature() : BaseBottomSheetFragment(),
    View.OnClickListener {
    /**
     * Host hooks. onStepReady is called when the host must do work for a step, onStepError for
     * failures, onConfigLoaded when the flow ends, onActionClicked on close or back, and onDismiss
     * from dismiss().
     */
    interface ActionCallback {
        fun onActionClicked()
        fun onConfigLoaded(downloadFeatureConfig: DownloadFeatureConfigResponse?)
        fun onStepReady(data: StepsResponse?, adNetworkPriorityList: List<String>?)
        fun onStepError(errorMessage: StepProcessingError)
        fun onDismiss()
    }

    lateinit var binding: BottomSheetDownloadFeatureBinding
    var actionCallback: ActionCallback? = null
    /**
     * Set only by newInstance. The view model and the step fragments are built from it, so a null
     * activity leaves viewModel null and makes every viewModel call a no-op.
     */
    private var hostActivity: FragmentActivity? = null
    /**
     * When true, a completed usage tracking step goes back to the host through onStepReady instead
     * of paging forward, and handleAdRetry counts retries. The flag also travels with each
     * StepReady event.
     */
    private var isTriggerBeforeSession: Boolean = false
    /**
     * Its steps list defines the pages in order, and it is updated in place from completed view
     * model results.
     */
    private var featureConfig: DownloadFeatureConfigResponse? = null
    private var pagerAdapter: DownloadStepsPagerAdapter? = null
    /**
     * The step object for the selected page. It is reassigned on page change and after each
     * completed result, so edits such as timeSpentInApp or adId land on whichever object is
     * current.
     */
    private var currentStep: StepsResponse? = null
    /**
     * At most one timer is held: startCountdown builds it once and afterwards only updates its
     * time, and updateButtonState cancels and clears it when the install step stops counting.
     */
    private var countdownTimer: CountdownTimer? = null
    /**
     * Set when the user presses the button on a reset ad id step, so checkAppStepStates submits
     * only after a change the user asked for.
     */
    private var resetAdIdRequested: Boolean = false

    /**
     * Scoped to the host activity, so this sheet shares the same DownloadAdsViewModel instance
     * with anything else using that activity.
     */
    private val viewModel by lazy {
        hostActivity?.let {
            ViewModelProvider(it)[DownloadAdsViewModel::class.java]
        }
    }

    /**
     * Lazy because requireActivity throws before the fragment is attached; it is first used from
     * resume or from button handling.
     */
    private val usageStatsManager by lazy {
        AppUsageStatsManager(requireActivity())
    }

    /**
     * Type of the selected step for the host, or null before any page is selected.
     */
    val stepType get() = currentStep?.type

    /**
     * Builds one step fragment per config step in list order, so page position n maps to
     * featureConfig.steps[n]. A missing config or step list gives an empty list and an empty
     * pager.
     */
    private fun createFragments(): ArrayList<Fragment> {
        val fragments = ArrayList<Fragment>()
        featureConfig?.steps?.forEach { step ->
            val fragment = DownloadFeatureStepFragment.newInstance(step, hostActivity)
            fragments.add(fragment)
        }
        return fragments
    }

    /**
     * Called from onViewCreated. It marks the sheet initialised, routes clicks on the bound views
     * to onClick, starts observing view model state and then attaches a fresh adapter.
     */
    private fun initializeSheet() {
        setSheetInitialized(true)
        binding.clickListener = this
        observeApiState()
        pagerAdapter =
            DownloadStepsPagerAdapter(childFragmentManager, lifecycle, createFragments())
        setupViewPagerAdapter()
    }

    /**
     * User input is disabled, so pages move only through setCurrentItem. isSaveEnabled false stops
     * the pager restoring its own position, which leaves the starting page to the config.
     */
    private fun setupViewPagerAdapter() {
        with(binding.viewPager) {
            adapter = pagerAdapter
            isSaveEnabled = false
            isUserInputEnabled = false
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The position indexes the config's steps list directly, matching the fragment
                    // order from createFragments.
                    currentStep = featureConfig?.steps?.get(position)
                    // PageChanged carries the config's own currentStep index (0 when absent), not
                    // the selected position.
                    viewModel?.stateFlow?.handleEvent(
                        DownloadFeatureEvent.PageChanged(
                            featureConfig?.currentStep ?: 0, featureConfig, currentStep
                        )
                    )
                    updateButtonState()
                }
            })
            // After 100 ms it jumps without animation to the config's current step; for example,
            // currentStep 2 selects the third page.
            lifecycleScope.launch {
                delay(100)
                binding.viewPager.setCurrentItem(featureConfig?.currentStep ?: 0, false)
            }
        }
    }

    /**
     * Runs 800 ms after each resume. Usage tracking refreshes timeSpentInApp and may submit;
     * install duration may stop the countdown and submit; reset ad id compares the advertising id;
     * any other type just refreshes the button.
     */
    fun checkAppStepStates() {
        lifecycleScope.launch {
            delay(800)
            when (currentStep?.type) {
                StepsResponse.StepType.APP_USAGE_TRACKING ->
                    usageStatsManager.withPackageName(
                        currentStep?.downloadedAppToOpen
                    ).getUsageTime(false) { usageDuration, packageName ->
                        if (usageDuration != null) {
                            currentStep?.timeSpentInApp = usageDuration
                            if (currentStep?.isReadyToClaim == false) {
                                // Zero or null remaining usage time means the required time has
                                // been spent, so the step is submitted; otherwise the button shows
                                // what is left.
                                if ((currentStep?.remainingAppUsageTime ?: 0L) == 0L) {
                                    submitCurrentStep()
                                } else {
                                    updateButtonState()
                                }
                            } else {
                                updateButtonState()
                            }
                        } else {
                            // A null duration is treated as the app not being found: time resets
                            // to zero and the error message carries the package name, or an empty
                            // message without one.
                            currentStep?.timeSpentInApp = 0L
                            actionCallback?.onStepError(
                                StepProcessingError.APP_NOT_INSTALLED.apply { setMessage(packageName.orEmpty()) })
                        }
                    }

                StepsResponse.StepType.APP_INSTALL_DURATION -> {
                    updateButtonState()
                    if (currentStep?.isReadyToClaim == false) {
                        // A null time left counts as 0.0 and passes this check, as does any
                        // non-negative value, so only a negative time left skips submission.
                        if (currentStep?.timeLeftInSeconds ?: 0.0 >= 0.0) {
                            if (currentStep?.isCompleted == false) {
                                // The countdown is stopped first because its onTick would
                                // otherwise keep submitting every 15 seconds.
                                countdownTimer?.stop()
                                submitCurrentStep()
                            }
                        }
                    }
                }

                StepsResponse.StepType.RESET_AD_ID -> {
                    val newAdId = context?.getAdvertisingId()
                    // The first read only stores the current id as a baseline. A later read that
                    // differs, after the user pressed the button, saves the new id under "adId"
                    // and submits.
                    if (currentStep?.adId == null) {
                        currentStep?.adId = newAdId
                    } else {
                        currentStep?.let { step ->
                            val adId = step.adId
                            // Submit once the advertising id changed after the user asked for a reset
                            if (adId != null && adId != newAdId && resetAdIdRequested) {
                                if (newAdId != null) {
                                    context?.saveString("adId", newAdId)
                                }
                                submitCurrentStep()
                            }
                        }
                    }
                }

                else -> {
                    updateButtonState()
                }
            }
        }
    }

    /**
     * Determines if the current step is ready to be acted upon (i.e., user can proceed).
     * Checks conditions for various step types — intro, play ads, usage tracking, and install duration.
     */
    private fun isStepActionable(): Boolean {
        if (currentStep == null) return false
        return when (currentStep?.type) {
            StepsResponse.StepType.INTRO,
            StepsResponse.StepType.FINAL -> true
            // Play ads steps are never submitted from the button directly. The button is disabled
            // and onClick falls through to onStepReady, so the host can show the ad.
            StepsResponse.StepType.PLAY_ADS -> {
                binding.actionButton.isEnabled = false
                false
            }
            StepsResponse.StepType.APP_USAGE_TRACKING -> {
                // True once no usage time is left
                if ((currentStep?.timeLeftInSeconds ?: 0.0) <= 0.0) {
                    true
                } else {
                    false
                }
            }
            StepsResponse.StepType.APP_INSTALL_DURATION -> {
                // For example, isReadyToClaim true with isCompleted false returns true, while a
                // completed step returns false.
                currentStep?.isReadyToClaim == true && currentStep?.isCompleted == false
            }
            else -> false
        }
    }

    /**
     * Submits the current step to the view model, filling in the ad provider name first for ad steps.
     */
    fun submitCurrentStep() {
        // A null step makes this a no-op. The event is sent from inside linkAdProviderNameIfEmpty,
        // so a play ads step goes out only after its provider name has been filled.
        currentStep?.let { step ->
            this@BottomSheetReDownloadFeature.linkAdProviderNameIfEmpty {
                viewModel?.stateFlow?.handleEvent(
                    DownloadFeatureEvent.StepReady(
                        step = step, isTriggerBeforeSession = isTriggerBeforeSession
                    )
                )
            }
        }
    }

    /**
     * Moves one page forward with animation. It does nothing on the last page or without an
     * adapter, where itemCount counts as 0 and 0 < -1 fails.
     */
    fun goToNextStep() {
        with(binding.viewPager) {
            if (currentItem < (pagerAdapter?.itemCount ?: 0) - 1) {
                setCurrentItem(binding.viewPager.currentItem + 1, true)
            }
        }
    }

    /**
     * Seconds become milliseconds with a one-second interval; for example, 90 becomes 90000 ms. A
     * second call while a timer exists only updates its remaining time.
     */
    fun startCountdown(remainingSeconds: Long) {
        if (countdownTimer == null) {
            countdownTimer =
                CountdownTimer(lifecycle).setTotalTime(remainingSeconds * 1000).setInterval(1000)
                    .setListener(object : CountdownTimer.Listener {
                        override fun onFinish() {
                            // When time runs out, an unclaimed step is submitted and a claimable
                            // one only refreshes the button.
                            if (currentStep?.isReadyToClaim == false) {
                                submitCurrentStep()
                            } else {
                                updateButtonState()
                            }
                        }

                        override fun onTick(hours: Long, minutes: Long, seconds: Long) {
                            // Shows the remaining time as hh:mm:ss; for example, 0, 1 and 5 give
                            // "00:01:05".
                            binding.actionButton.text =
                                String.format(
                                    Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds
                                )
                            // Submits whenever the seconds field is 0, 15, 30 or 45, so about four
                            // times a minute while counting.
                            if (seconds.toInt() % 15 == 0) {
                                submitCurrentStep()
                            }
                        }
                    }).build()
            countdownTimer?.start()
        } else {
            countdownTimer?.updateTime(remainingSeconds * 1000)
        }
    }

    /**
     * Sets button text, enabled and selected state and timer visibility from the current step.
     * Some branches also start, update or cancel the countdown, query usage time or report errors,
     * so calling it has effects beyond the UI.
     */
    private fun updateButtonState() {
        // Skip updating the UI once the fragment state has been saved
        if (isStateSaved) return

        when (currentStep?.type) {
            StepsResponse.StepType.INTRO -> {
                binding.timerView.isVisible = false
                binding.actionButton.text = currentStep?.buttonText
            }

            StepsResponse.StepType.PLAY_ADS -> {
                binding.timerView.isVisible = false
                binding.actionButton.text = currentStep?.buttonText
                binding.actionButton.isEnabled = true
            }

            StepsResponse.StepType.APP_USAGE_TRACKING -> {
                // The fresh usage query only updates timeSpentInApp or reports an error. The
                // branches below use values already on the step.
                usageStatsManager.withPackageName(currentStep?.downloadedAppToOpen)
                    .getUsageTime(true) { usageDuration, packageName ->
                        onAppDurationResult(usageDuration, packageName)
                    }
                val awardedTime = currentStep?.remainingAppUsageTime
                val totalDuration = currentStep?.timeLeftInSeconds?.toLong()
                when {
                    // Checks run in order. First, remainingAppUsageTime equal to the truncated
                    // time left (including both null) shows a fixed string. Next, a timer step
                    // with time left shows the formatted remaining time. Last, a claimable step
                    // with no time left shows its own label. If none match, the button keeps its
                    // previous state.
                    awardedTime == totalDuration -> {
                        binding.actionButton.isSelected = false
                        binding.actionButton.isEnabled = true
                        binding.actionButton.text = getString(R.string.y)
                        binding.timerView.isVisible = false
                    }

                    currentStep?.hasTimer == true && currentStep?.timeLeftInSeconds ?: 0.0 > 0.0 && currentStep?.remainingAppUsageTime != 0L -> {
                        binding.actionButton.isSelected = true
                        binding.actionButton.isEnabled = true
                        binding.actionButton.text = currentStep?.formattedRemainingTime
                        binding.timerView.isVisible = true
                    }

                    currentStep?.timeLeftInSeconds ?: 0.0 <= 0.0 && currentStep?.isReadyToClaim == true -> {
                        binding.timerView.isVisible = false
                        binding.actionButton.isSelected = false
                        binding.actionButton.isEnabled = true
                        binding.actionButton.text = currentStep?.buttonText
                    }
                }
            }

            StepsResponse.StepType.APP_INSTALL_DURATION -> {
                when {
                    // Counting runs only while the step is unclaimed, has positive time left and
                    // is not completed. The target app must also be installed, or an install error
                    // is reported and the button shows a fixed string.
                    currentStep?.isReadyToClaim == false && currentStep?.timeLeftInSeconds ?: 0.0 > 0.0 && currentStep?.isCompleted == false -> {
                        val installed = currentStep?.downloadedAppToOpen?.isAppInstalled(requireActivity()) == true
                        when {
                            installed -> {
                                // Fractional seconds are truncated; for example, 12.7 becomes 12.
                                startCountdown((currentStep?.timeLeftInSeconds ?: 0.0).toLong())
                                binding.actionButton.isSelected = true
                                binding.actionButton.isEnabled = true
                                binding.timerView.isVisible = true
                            }

                            else -> {
                                actionCallback?.onStepError(StepProcessingError.APP_NOT_INSTALLED)
                                binding.actionButton.isSelected = true
                                binding.actionButton.isEnabled = true
                                binding.actionButton.text = getString(R.string.m)
                                binding.timerView.isVisible = false
                            }
                        }
                    }

                    else -> {
                        // Any other install duration state drops the timer, so a later counting
                        // state builds a new one.
                        countdownTimer?.let {
                            it.cancel()
                            countdownTimer = null
                        }
                        binding.timerView.isVisible = false
                        binding.actionButton.isSelected = false
                        binding.actionButton.isEnabled = true
                        binding.actionButton.text = currentStep?.buttonText
                    }
                }
            }

            StepsResponse.StepType.RESET_AD_ID -> {
                // Uses a separate MainScope rather than lifecycleScope, so this work is not tied
                // to the fragment's lifecycle. It stores the current ad id as a baseline only if
                // none is set yet.
                MainScope().launch {
                    binding.timerView.isVisible = false
                    val newAdId = context?.getAdvertisingId()
                    if (currentStep?.adId == null) {
                        currentStep?.adId = newAdId
                    }
                    binding.actionButton.text = currentStep?.buttonText
                }
            }

            else -> {
                // Default fallback: hide timer and reset button state
                binding.timerView.isVisible = false
                binding.actionButton.text = currentStep?.buttonText
            }
        }
    }


    /**
     * Handles the usage query from updateButtonState. Unlike the handler in checkAppStepStates, it
     * reports the error without a package name.
     */
    private fun onAppDurationResult(usageDuration: Long?, packageName: String?) {
        if (usageDuration != null) {
            currentStep?.timeSpentInApp = usageDuration
        } else {
            currentStep?.timeSpentInApp = 0L
            actionCallback?.onStepError(StepProcessingError.APP_NOT_INSTALLED)
        }
    }

    /**
     * Notifies the host after the base dismissal and resets the retry counter shared by all
     * instances.
     */
    override fun dismiss() {
        super.dismiss()
        actionCallback?.onDismiss()
        retryCount = 1 // Reset retry counter on dismiss
    }

    /**
     * Collects view model state in the fragment's lifecycle scope and ignores states whose loading
     * type is not ACTION_COMPLETE. A completed result merges config and reselects the step,
     * processing locks the sheet, and any other state reports an API error, sends ConfigError and
     * unlocks.
     */
    private fun observeApiState() {
        lifecycleScope.launch {
            viewModel?.stateFlow?.collectLatest { state ->
                val info = state.loadingInfo
                if (info.type != DownloadFeatureUiState.Companion.LoadingType.ACTION_COMPLETE) {
                    return@collectLatest
                }
                when (info.state) {
                    DownloadFeatureUiState.Companion.LoadingState.COMPLETED -> {
                        setInteractionEnabled(true)
                        featureConfig?.updateCurrentState(state.config)
                        // Finds the step with the same step value in the returned config. If none
                        // matches, currentStep becomes null and no branch below runs.
                        currentStep = state.config?.steps?.firstOrNull { it.step == currentStep?.step }
                        currentStep?.apply {
                            when (type) {
                                // Intro and play ads steps page forward once their submission
                                // completes.
                                StepType.INTRO -> goToNextStep()
                                StepType.PLAY_ADS -> goToNextStep()
                                StepType.APP_USAGE_TRACKING -> {
                                    if (isCompleted == true) {
                                        if (isTriggerBeforeSession) {
                                            // Before a session, the host takes over a completed
                                            // usage step; otherwise the pager moves on.
                                            actionCallback?.onStepReady(
                                                currentStep,
                                                featureConfig?.priorityAdProviderNetworks
                                            )
                                        } else {
                                            goToNextStep()
                                        }
                                    } else {
                                        updateButtonState()
                                    }
                                }

                                StepType.APP_INSTALL_DURATION -> {
                                    if (isCompleted == true) {
                                        // A completed install duration step ends the flow: the
                                        // host gets the merged config and the view model gets
                                        // ConfigLoaded.
                                        actionCallback?.onConfigLoaded(featureConfig)
                                        viewModel?.stateFlow?.handleEvent(DownloadFeatureEvent.ConfigLoaded(featureConfig))
                                    } else {
                                        updateButtonState()
                                    }
                                }

                                StepType.RESET_AD_ID -> {
                                    if (isCompleted == true) {
                                        goToNextStep()
                                    } else {
                                        updateButtonState()
                                    }
                                }

                                StepType.FINAL -> {
                                    // The final step succeeds only when the config reports the
                                    // reward claimed; otherwise the host gets an API error with a
                                    // fixed message.
                                    if (featureConfig?.isRewardClaimed == true) {
                                        actionCallback?.onConfigLoaded(featureConfig)
                                        viewModel?.stateFlow?.handleEvent(DownloadFeatureEvent.ConfigLoaded(featureConfig))
                                    } else {
                                        actionCallback?.onStepError(
                                            StepProcessingError.API_ERROR.apply {
                                                setMessage(getString(R.string.q))
                                            })
                                    }
                                }

                                else -> {
                                    // Any other step type is reported as an API error with a fixed
                                    // message.
                                    actionCallback?.onStepError(
                                        StepProcessingError.API_ERROR.apply {
                                            setMessage(getString(R.string.D))
                                        })
                                }
                            }
                        }
                    }

                    DownloadFeatureUiState.Companion.LoadingState.PROCESSING -> {
                        if (currentStep?.type == StepType.APP_INSTALL_DURATION) {
                            // A missing or running countdown keeps the sheet interactive
                            if (countdownTimer != null && countdownTimer?.isRunning == false) {
                                setInteractionEnabled(false)
                            }
                        } else {
                            // Every step type other than install duration locks the sheet while
                            // processing.
                            setInteractionEnabled(false)
                        }
                    }

                    else -> {
                        // Uses the state's error message or falls back to defaultMessage. The
                        // sheet is then unlocked so the user can act again.
                        actionCallback?.onStepError(
                            StepProcessingError.API_ERROR.apply {
                                setMessage(
                                    state.errorMessage ?: defaultMessage
                                )
                            })
                        viewModel?.stateFlow?.handleEvent(DownloadFeatureEvent.ConfigError(featureConfig))
                        setInteractionEnabled(true)
                    }
                }
            }
        }
    }

    /**
     * Runs onReady at once for any step that is not play ads or already has a provider name.
     * Otherwise it copies the stored "adNetworkName" preference onto the step, waits 500 ms and
     * then runs onReady.
     */
    fun linkAdProviderNameIfEmpty(onReady: () -> Unit) {
        lifecycleScope.launch {
            when {
                currentStep?.type != StepsResponse.StepType.PLAY_ADS || !currentStep?.adProviderNetwork.isNullOrEmpty() -> onReady()

                else -> {
                    currentStep?.let { step ->
                        val sharedPreferences = Monetization.getAppContext()
                            ?.getSharedPreferences(Monetization.getPreferencesName(), Context.MODE_PRIVATE)
                        // When the app context or preferences are unavailable, nothing is written
                        // and the step keeps its empty provider name.
                        sharedPreferences?.getString("adNetworkName", "")?.let {
                            step.adProviderNetwork = it
                        }
                    }
                    delay(500)
                    onReady()
                }
            }
        }
    }

    /**
     * After 500 ms it re-enables the button. A missing package reports app not installed. On a
     * play ads step, a package that differs from downloadedAppToOpen (ignoring case) is recorded
     * and submitted; a matching package does nothing more.
     */
    fun onAppDownloadCompleted(packageName: String?) {
        MainScope().launch {
            delay(500)
            binding.actionButton.isEnabled = true
            when {
                packageName.isNullOrEmpty() -> actionCallback?.onStepError(StepProcessingError.APP_NOT_INSTALLED)
                !packageName.equals(currentStep?.downloadedAppToOpen, ignoreCase = true) &&
                        currentStep?.type == StepsResponse.StepType.PLAY_ADS -> {
                    currentStep?.downloadedAppToOpen = packageName
                    submitCurrentStep()
                }
            }
        }
    }

    /**
     * Clears selection and re-enables the button, then lets updateButtonState apply the step's own
     * state, which may relabel or disable it again.
     */
    fun resetButton() {
        binding.actionButton.isSelected = false
        binding.actionButton.isEnabled = true
        updateButtonState()
    }

    /**
     * Writes to the selected step only; it has no effect before a page is selected.
     */
    fun setAdProviderNetwork(networkName: String?) {
        currentStep?.adProviderNetwork = networkName
    }

    /**
     * Must be called before onCreate, which dismisses the sheet when no config is set.
     */
    fun withFeatureConfig(downloadFeatureConfig: DownloadFeatureConfigResponse): BottomSheetReDownloadFeature {
        featureConfig = downloadFeatureConfig
        return this
    }

    /**
     * Close reports onActionClicked and dismisses. The action button submits actionable steps and
     * otherwise delegates to the host through onStepReady. Before that, a usage tracking step
     * passes through checkUsageAccess and is marked opened if its app is installed, and a reset ad
     * id step sets resetAdIdRequested.
     */
    override fun onClick(view: View?) {
        when {
            view == binding.closeButton -> {
                actionCallback?.onActionClicked()
                dismissAllowingStateLoss()
            }

            view == binding.actionButton -> {
                when {
                    isStepActionable() -> {
                        submitCurrentStep()
                    }

                    else -> {
                        when (currentStep?.type) {
                            StepsResponse.StepType.APP_USAGE_TRACKING -> {
                                usageStatsManager.withPackageName(
                                    currentStep?.downloadedAppToOpen
                                ).checkUsageAccess(true) {
                                    currentStep?.downloadedAppToOpen?.let {
                                        if (it.isAppInstalled(requireActivity())) {
                                            currentStep?.hasOpenedDownloadedApp = true
                                        }
                                    }
                                    actionCallback?.onStepReady(
                                        currentStep,
                                        featureConfig?.priorityAdProviderNetworks
                                    )
                                }
                            }

                            StepsResponse.StepType.RESET_AD_ID -> {
                                resetAdIdRequested = true
                                actionCallback?.onStepReady(
                                    currentStep,
                                    featureConfig?.priorityAdProviderNetworks
                                )
                            }

                            else -> {
                                actionCallback?.onStepReady(
                                    currentStep,
                                    featureConfig?.priorityAdProviderNetworks
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With force false, attributes the current theme already sets are kept rather than
        // overwritten.
        context?.theme?.applyStyle(R.style.b, false)
        // Without a config there are no steps to show, so the host gets an API error and the sheet
        // is closed.
        if (featureConfig == null) {
            actionCallback?.onStepError(StepProcessingError.API_ERROR)
            dismissAllowingStateLoss()
        }
        setCloseOnBack(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base view is discarded; the binding's root is what the sheet shows.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BottomSheetDownloadFeatureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-checks step state on every resume. The adapter check is posted to the root view so it
        // runs after pending main-thread work.
        checkAppStepStates()
        binding.root.post {
            ensureAdapterSet()
        }
    }

    /**
     * Rebuilds the adapter when the pager has none, using the activity's lifecycle rather than the
     * fragment's. With no config, it reports an API error and dismisses instead.
     */
    private fun ensureAdapterSet() {
        if (binding.viewPager.adapter == null) {
            if (featureConfig == null) {
                actionCallback?.onStepError(StepProcessingError.API_ERROR)
                dismissAllowingStateLoss()
                return
            }
            pagerAdapter =
                DownloadStepsPagerAdapter(
                    childFragmentManager, requireActivity().lifecycle, createFragments()
                )
            setupViewPagerAdapter()
        }
    }

    /**
     * Back press behaves like the close button: it reports onActionClicked and dismisses.
     */
    override fun onSuperBackPressed() {
        super.onSuperBackPressed()
        actionCallback?.onActionClicked()
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the sheet fully expanded and blocks dragging and hiding, so it closes only through
        // the close button, back press or code. Step setup waits until the view and binding exist.
        val bottomSheetDialog = dialog
        if (bottomSheetDialog is BottomSheetDialog) {
            bottomSheetDialog.behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
                isHideable = false
            }
        }
        initializeSheet()
    }

    /**
     * True enables the action and close buttons, allows cancelling and hides the progress view;
     * false does the reverse and shows progress.
     */
    fun setInteractionEnabled(hasProcessingFinished: Boolean) {
        binding.actionButton.isEnabled = hasProcessingFinished
        isCancelable = hasProcessingFinished
        binding.closeButton.isEnabled = hasProcessingFinished
        binding.progressView.isVisible = !hasProcessingFinished
    }

    fun unlockInteraction() {
        setInteractionEnabled(true)
    }

    /**
     * Counts retries only for play ads steps shown before a session. Starting from 1, the first
     * two calls report no install ad found and raise the counter to 2 and then 3. The third call
     * resets it to 1 and reports max attempts. With no step, max attempts is reported at once.
     * Unlocking after the counted case is left to callers such as unlockInteraction.
     */
    fun handleAdRetry() {

        if (currentStep != null) {
            currentStep?.let {
                if (isTriggerBeforeSession && it.type == StepsResponse.StepType.PLAY_ADS) {
                    setInteractionEnabled(false)
                    if (retryCount >= 3) {
                        retryCount = 1
                        actionCallback?.onStepError(StepProcessingError.AD_RETRY_MAX_ATTEMPT)
                        return
                    } else {
                        retryCount++
                        actionCallback?.onStepError(StepProcessingError.INSTALL_AD_NOT_FOUND)
                    }
                }
            }
        } else {
            retryCount = 1
            actionCallback?.onStepError(StepProcessingError.AD_RETRY_MAX_ATTEMPT)
        }

    }

    /**
     * retryCount lives in the companion, so every instance shares it and it carries over to new
     * sheets until reset.
     */
    companion object Factory {
        private val TAG = BottomSheetReDownloadFeature::class.java.simpleName
        var retryCount = 1

        fun getTag(): String {
            return TAG
        }

        /**
         * The activity, callback and trigger flag are set on fields rather than arguments, so they
         * exist only on this instance. withFeatureConfig must still be called before showing.
         */
        fun newInstance(
            activity: FragmentActivity?,
            isTriggerBeforeSession: Boolean,
            actionCallback: ActionCallback,
        ): BottomSheetReDownloadFeature {
            val bottomSheet = BottomSheetReDownloadFeature()
            bottomSheet.apply {
                hostActivity = activity
                this.actionCallback = actionCallback
                this.isTriggerBeforeSession = isTriggerBeforeSession
            }
            return bottomSheet
        }
    }
}
