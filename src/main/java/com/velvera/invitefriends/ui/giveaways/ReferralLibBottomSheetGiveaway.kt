/*
 * Shows a bottom sheet with the current giveaway, a live countdown and a snapping carousel of past
 * giveaways, and opens a result dialog for a giveaway whose popup is not yet marked shown. Loading
 * runs in a chain: initViews asks the view model for giveaway info, render reacts to each loading
 * state, and a completed info load starts the countdown and requests previous giveaways. A
 * completed previous-giveaways load fills the carousel and, one second later, checks for an
 * unshown result popup. When that dialog closes or winnings are claimed, a fragment result marks
 * the popup shown and reloads the info, which repeats the chain.
 */
package com.velvera.invitefriends.ui.giveaways

import abcde.known.unknown.who.GiveawayViewEvent
import abcde.known.unknown.who.GiveawayViewState
import abcde.known.unknown.who.LifecycleCountDownTimer
import abcde.known.unknown.who.PreviousGiveawayAdapter
import abcde.known.unknown.who.ReferralLibBottomsheetGiveawayBinding
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.ToolbarHost

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.velvera.invitefriends.R
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.base.bottomsheetbase.ReferralLibAdvanceBaseBottomsheetFragment
import com.velvera.invitefriends.shared.extension.animateClick
import com.velvera.invitefriends.shared.extension.hide
import com.velvera.invitefriends.shared.extension.show
import com.velvera.invitefriends.shared.model.EarningType
import com.velvera.invitefriends.shared.model.EventType
import com.velvera.invitefriends.shared.model.ReferralFirebaseEvent
import com.velvera.invitefriends.shared.model.ReferralLibEarnCredits
import com.velvera.invitefriends.shared.model.ReferralUiState
import com.velvera.invitefriends.shared.view.ProminentLayoutManager
import com.velvera.invitefriends.shared.view.SnapOnScrollListener
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveaway
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveawayPageInfo
import com.velvera.invitefriends.ui.giveaways.viewmodel.ReferralLibGiveawayViewModel
import com.velvera.invitefriends.ui.home.model.ReferralLibFeature

import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * BottomSheet for active giveaway participation and past giveaway results.
 * Displays current active giveaway (if any) and a carousel of past giveaway results.
 * Automatically checks entered giveaways for results and shows win/lose dialogs.
 */
class ReferralLibBottomSheetGiveaway :
    ReferralLibAdvanceBaseBottomsheetFragment<ReferralLibBottomsheetGiveawayBinding, GiveawayViewEvent, GiveawayViewState, ReferralLibGiveawayViewModel>(
        ReferralLibBottomsheetGiveawayBinding::inflate,
        ReferralLibGiveawayViewModel::class.java,
        false,
        true,
        true,
    ), View.OnClickListener {

    companion object {
        /**
         * The feature is kept in a plain field, not in the fragment arguments, and is read by
         * initViews and by the error title in render.
         */
        fun newInstance(giveawayFeatureInfo: ReferralLibFeature): ReferralLibBottomSheetGiveaway {
            val fragment = ReferralLibBottomSheetGiveaway()
            fragment.feature = giveawayFeatureInfo
            return fragment
        }
    }

    override fun getToolbarBinding(): ToolbarHost = mBinding.layoutToolbar

    private var feature: ReferralLibFeature? = null
    private var countDownTimer: LifecycleCountDownTimer? = null

    private var resultDialog: ReferralLibBottomSheetGiveawayResult? = null
    /**
     * Index of the carousel item used as the base for prev and next steps; it starts at 1 and
     * changes by 2 per click, and the snap listener overwrites it with whatever item settles.
     */
    private var currentPosition: Int = 1

    /**
     * Close, back and the in-content close button all just dismiss. Prev and next step two items
     * at a time and stay inside the list: with 5 items the bound is 4, so from 1 next goes to 3,
     * and from 3 next would give 5 and does nothing. With no adapter the size falls back to 1, the
     * bound is 0, and next never moves.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            animateClick(v)
        }
        when (v) {
            getToolbarBinding().closeButton -> {
                dismiss()
            }

            getToolbarBinding().backButton -> {
                dismiss()
            }

            mBinding.prevButton -> {
                if (currentPosition - 2 >= 0) {
                    currentPosition -= 2
                    mBinding.recyclerView.smoothScrollToPosition(currentPosition)
                }
            }

            mBinding.nextButton -> {
                if (currentPosition + 2 <= (mBinding.adapter?.currentList?.size ?: 1) - 1) {
                    currentPosition += 2
                    mBinding.recyclerView.smoothScrollToPosition(currentPosition)
                }
            }

            mBinding.closeButton -> {
                dismiss()
            }
        }
    }

    /**
     * Binding variables are set before the first load is requested, so the layout already has the
     * feature, config and click listener when render first runs. The analytics event fires on
     * every call.
     */
    override fun initViews() {
        super.initViews()

        mBinding.feature = this.feature
        mBinding.config = ReferralLibManager.config
        mBinding.listener = this

        viewModel.eventHandler.handleEvent(GiveawayViewEvent.GetGiveawayInfo(true))

        observeFragmentResult()
        ReferralLibManager.emitFirebaseEvent(
            ReferralFirebaseEvent(EventType.OPEN_GIVEAWAY)
        )
    }

    /**
     * Only the two giveaway loading types are handled, and each loading state switches which view
     * groups are visible.
     */
    override fun render(state: GiveawayViewState) {
        when (state.loading.loadingType) {
            ReferralLibAdvanceBaseViewModel.LoadingType.GET_GIVEAWAY_INFO -> {

                when (state.loading.loadingState) {

                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        setButtonsEnabled(true)
                        mBinding.giveaway = state.giveaway
                        mBinding.pageInfo = state.pageInfo

                        // The cached copy is refreshed only when the cache already holds this
                        // giveaway id, the giveaway is still running and the user has a nonzero
                        // entry count; this branch never adds a new id.
                        ReferralLibManager.localCache?.let {
                            if (it.containsGiveaway(mBinding.giveaway?.giveawayId) &&
                                mBinding.giveaway?.hasFinished == false &&
                                mBinding.giveaway?.userEntries != 0) {
                                ReferralLibManager.localCache?.saveGiveaway(mBinding.giveaway)
                            }

                        }

                        startCountdown()

                        // The flag is true only while no carousel adapter exists yet, which is the
                        // case on the first load or after a failed previous-giveaways load.
                        viewModel.eventHandler.handleEvent(
                            GiveawayViewEvent.GetPreviousGiveaways(
                                mBinding.adapter == null
                            )
                        )
                    }

                    ReferralLibAdvanceBaseViewModel.LoadingState.PROCESSING -> {
                        hideLoadingView()
                        setButtonsEnabled(false)
                        // A running countdown is cancelled before each reload, so the timer
                        // started after the next completed load is the only one left updating the
                        // text.
                        countDownTimer?.cancel()
                        show(mBinding.loadingView.root)
                        hide(mBinding.allContentGroup)
                        hide(mBinding.headerGroup)
                    }

                    ReferralLibAdvanceBaseViewModel.LoadingState.ERROR -> {
                        showErrorPage(
                            icon = R.attr.referralLibErrorIcon,
                            title = feature?.title,
                            message = getString(R.string.referral_lib_error_message)
                        )

                        setButtonsEnabled(true)
                        hide(mBinding.loadingView.root)
                        hide(mBinding.allContentGroup)
                        hide(mBinding.headerGroup)
                    }

                    else -> {}
                }
            }

            ReferralLibAdvanceBaseViewModel.LoadingType.GET_PREVIOUS_GIVEAWAY -> {
                when (state.loading.loadingState) {

                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        hide(mBinding.loadingView.root)
                        show(mBinding.allContentGroup)
                        show(mBinding.headerGroup)
                        setPreviousGiveaways(state.previousGiveaways)
                    }

                    ReferralLibAdvanceBaseViewModel.LoadingState.PROCESSING -> {}

                    else -> {
                        hide(mBinding.loadingView.root)
                        show(mBinding.allContentGroup)
                        mBinding.adapter = null
                        hide(mBinding.headerGroup)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The current giveaway comes first: if it has finished with a non-empty winner id and an
     * unshown popup state has exactly its id, that dialog is shown and nothing else is checked.
     * Otherwise the first unshown popup state in the cache is matched against the carousel list,
     * ignoring case, and a dialog opens only if the match is found. No dialog opens when the cache
     * or its popup states are null or every state is already shown.
     */
    private fun checkGiveawayResult() {

        if (mBinding.giveaway?.hasFinished == true && !mBinding.giveaway?.winnerId.isNullOrEmpty()) {
            val hasUnshownPopup =
                ReferralLibManager.localCache?.popupStates?.find { it.giveawayId == mBinding.giveaway?.giveawayId && !it.wasPopupShown } != null

            if (hasUnshownPopup) {
                // The winner flag is a plain equality test between the user id and the winner id,
                // so a null user id paired with a null winner id also counts as a win.
                val isCurrentUserWinner =
                    ReferralLibManager.userId == mBinding.giveaway?.winnerId

                showResultDialog(
                    isCurrentUserWinner,
                    mBinding.giveaway,
                    mBinding.pageInfo
                )
                return
            }
        }

        ReferralLibManager.localCache?.let { cache ->
            val popupStates = cache.popupStates ?: return
            if (popupStates.all { it.wasPopupShown }) return

            val unshownPopupState =
                ReferralLibManager.localCache?.popupStates?.find { !it.wasPopupShown } ?: return

            val giveawayInfo =
                mBinding.adapter?.giveawayList?.find {
                    it.giveawayId?.equals(unshownPopupState.giveawayId, ignoreCase = true) == true
                }

            if (giveawayInfo != null) {
                val isCurrentUserWinner =
                    ReferralLibManager.userId == giveawayInfo.winnerId
                if (isCurrentUserWinner) {
                    showResultDialog(true, giveawayInfo, mBinding.pageInfo)
                } else {
                    showResultDialog(false, giveawayInfo, mBinding.pageInfo)
                }
            }
        }
    }

    private val snapHelper by lazy { LinearSnapHelper() }

    /**
     * This is called only when the adapter is null, and it adds the snap listener and attaches the
     * shared snap helper to the recycler view.
     */
    private fun setupRecyclerView() {
        mBinding.recyclerView.apply {
            setItemViewCacheSize(4)
            layoutManager = ProminentLayoutManager(requireContext(), scaleDownBy = 0f)
            addOnScrollListener(
                SnapOnScrollListener(
                    snapHelper = snapHelper,
                    behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                    onSnapPositionChangedListener = object :
                        SnapOnScrollListener.OnSnapPositionChangedListener {
                        override fun onSnapPositionChanged(position: Int) {
                            // NO_POSITION means no snapped item, so the last valid position is kept.
                            if (position != RecyclerView.NO_POSITION) {
                                currentPosition = position
                            }
                        }
                    },
                ),
            )
            snapHelper.attachToRecyclerView(this)
        }
    }

    /**
     * The coroutine is tied to the fragment lifecycle, so the delay and the result check are
     * dropped if the fragment is destroyed first. An empty or null list leaves the carousel
     * untouched, but the delayed result check still runs.
     */
    private fun setPreviousGiveaways(previousGiveaways: List<ReferralLibGiveaway>?) {
        lifecycleScope.launch {
            if (!previousGiveaways.isNullOrEmpty()) {

                // setup adapter
                if (mBinding.adapter == null) {
                    setupRecyclerView()
                    mBinding.adapter = PreviousGiveawayAdapter(null)
                }
                mBinding.adapter?.submitList(previousGiveaways)
                // The click is posted so it runs only after the recycler view handles pending
                // work, and it moves the carousel one step forward from the current position, for
                // example from 1 to 3 when the list has at least 4 items.
                mBinding.recyclerView.post {
                    mBinding.nextButton.performClick()
                }
            }

            delay(1000)
            checkGiveawayResult()

        }
    }

    /**
     * No timer starts when there is no giveaway or no time is left; the countdown text is then
     * left as it is.
     */
    private fun startCountdown() {
        val giveaway = mBinding.giveaway
        if (giveaway != null && giveaway.timeLeftInMilliseconds > 0L) {
            countDownTimer = LifecycleCountDownTimer(
                duration = giveaway.timeLeftInMilliseconds,
                interval = 1000L,
                lifecycle = lifecycle,
                listener = object : LifecycleCountDownTimer.Listener {
                    // Negative parts are clamped to zero. A day part of zero drops the day field,
                    // so 0 days, 5 h, 3 min, 9 s shows 05:03:09, and 2 days with the same time
                    // shows 02D 05:03:09. The English locale keeps the digits Western.
                    override fun onTimeUpdated(
                        dayCount: Long,
                        hourCount: Long,
                        minutesCount: Long,
                        secondsCount: Long
                    ) {
                        val days = dayCount.coerceAtLeast(0)
                        val hours = hourCount.coerceAtLeast(0)
                        val minutes = minutesCount.coerceAtLeast(0)
                        val seconds = secondsCount.coerceAtLeast(0)

                        if (days == 0L) {
                            mBinding.countdownText.text = String.format(
                                Locale.ENGLISH,
                                "%02d:%02d:%02d",
                                hours,
                                minutes,
                                seconds
                            )
                        } else {
                            mBinding.countdownText.text = String.format(
                                Locale.ENGLISH,
                                "%02dD %02d:%02d:%02d",
                                days,
                                hours,
                                minutes,
                                seconds,
                            )
                        }
                    }

                    // Reaching zero shows the ended text and reloads the giveaway, so render sees
                    // the finished state and the chain runs again.
                    override fun onFinish() {
                        mBinding.countdownText.text =
                            getString(R.string.referral_lib_giveaway_ended)
                        countDownTimer?.cancel()

                        // Sends the same GetGiveawayInfo(false) event used after a result popup is
                        // closed.
                        viewModel.eventHandler.handleEvent(GiveawayViewEvent.GetGiveawayInfo(false))
                    }
                },
            )
        }
    }

    /**
     * A null giveaway opens nothing. An active countdown is paused rather than cancelled while the
     * dialog is open; the reload that follows the dialog cancels it through the processing state.
     */
    private fun showResultDialog(
        isWinner: Boolean,
        pastGiveaway: ReferralLibGiveaway?,
        giveawayPageDetailInfo: ReferralLibGiveawayPageInfo?
    ) {
        pastGiveaway ?: return
        if (countDownTimer != null && countDownTimer?.isActive() == true) {
            countDownTimer?.pause()
        }

        // Dismiss existing result dialog before showing new one
        if (resultDialog?.dialog?.isShowing == true) {
            resultDialog?.dismiss()
        }
        // Each call makes a new dialog instance and keeps only the newest one in the field, and it
        // is shown through the child fragment manager.
        resultDialog = ReferralLibBottomSheetGiveawayResult.newInstance(
            featureInfo = giveawayPageDetailInfo,
            pastGiveaway = pastGiveaway,
            isWinner = isWinner
        )

        resultDialog?.showDialog(childFragmentManager)
    }

    /**
     * The listener is registered on the activity's fragment manager with this fragment as
     * lifecycle owner, so a result reaches it only when it is set under this key on that manager
     * while the fragment is at least started.
     */
    private fun observeFragmentResult() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "result_type_giveaway_popup", this
        ) { requestKey, bundle ->
            handleFragmentResult(requestKey, bundle)
        }
    }

    /**
     * The close key is tested before the claim key, so a bundle holding both is handled as a plain
     * close and no winnings are emitted. Both branches mark the popup for the given id as shown
     * and then reload the info without the initial flag.
     */
    private fun handleFragmentResult(requestKey: String, bundle: Bundle) {
        when (requestKey) {

            "result_type_giveaway_popup" -> {
                when {
                    bundle.containsKey("close_giveaway_popup_dialog") -> {
                        val pastGiveAwayID = bundle.getString("past_give_away_id")
                        ReferralLibManager.localCache?.markPopupShown(pastGiveAwayID)
                        viewModel.eventHandler.handleEvent(GiveawayViewEvent.GetGiveawayInfo(false))
                    }

                    bundle.containsKey("claim_giveaway_winnings") -> {
                        // The key is known to exist here, but getLong still returns 0 if the
                        // stored value is not a Long.
                        val winnings = bundle.getLong("claim_giveaway_winnings")
                        val pastGiveAwayID = bundle.getString("past_give_away_id")
                        ReferralLibManager.localCache?.markPopupShown(pastGiveAwayID)
                        // The emit runs in its own coroutine, so the reload on the next line is
                        // requested without waiting for the earnings update to be collected.
                        lifecycleScope.launch {
                            ReferralLibManager.referralUiEvents.emit(
                                ReferralUiState.OnReferralEarningUpdates(
                                    EarningType.GIVEAWAY_WINNINGS, ReferralLibEarnCredits(
                                        winnings
                                    )
                                )
                            )
                        }
                        viewModel.eventHandler.handleEvent(GiveawayViewEvent.GetGiveawayInfo(false))
                    }
                }
            }
        }
    }

}
