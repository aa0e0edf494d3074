/*
 * Shows a referral program's milestone levels in a bottom sheet and offers the reward of a
 * completed, unclaimed level. Setup binds config and the click listener, asks the view model for
 * milestone info with GetMilestoneInfo(true), listens for popup results on the activity's fragment
 * manager and emits an open event. render turns each view state into the loading view, the level
 * list or an error page. A finished load builds the adapter and, one second later, opens a
 * completion popup for the last completed unclaimed level. A claim result emits an earning update
 * and requests the info again with false, so the list is rebuilt through the same render path.
 */
package com.velvera.invitefriends.ui.milestone

import abcde.known.unknown.who.MilestoneIntent
import abcde.known.unknown.who.MilestoneItemDecoration
import abcde.known.unknown.who.MilestoneLevelAdapter
import abcde.known.unknown.who.MilestoneViewState
import abcde.known.unknown.who.ReferralLibBottomsheetMileStoneBinding
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.ToolbarHost

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.velvera.invitefriends.R
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.base.bottomsheetbase.ReferralLibAdvanceBaseBottomsheetFragment
import com.velvera.invitefriends.shared.extension.animateClick
import com.velvera.invitefriends.shared.extension.hide
import com.velvera.invitefriends.shared.extension.isValidList
import com.velvera.invitefriends.shared.extension.show
import com.velvera.invitefriends.shared.model.EarningType
import com.velvera.invitefriends.shared.model.EventType
import com.velvera.invitefriends.shared.model.ReferralFirebaseEvent
import com.velvera.invitefriends.shared.model.ReferralLibEarnCredits
import com.velvera.invitefriends.shared.model.ReferralUiState
import com.velvera.invitefriends.ui.home.model.ReferralLibFeature
import com.velvera.invitefriends.ui.milestone.model.ReferralLibMileStone
import com.velvera.invitefriends.ui.milestone.viewmodel.ReferralLibMilestoneViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own View.OnClickListener; initViews hands this instance to the binding, and onClick
 * filters the toolbar buttons.
 */
class ReferralLibBottomSheetMileStone :
    ReferralLibAdvanceBaseBottomsheetFragment<ReferralLibBottomsheetMileStoneBinding, MilestoneIntent, MilestoneViewState, ReferralLibMilestoneViewModel>(
        ReferralLibBottomsheetMileStoneBinding::inflate, ReferralLibMilestoneViewModel::class.java, false, true, true
    ), View.OnClickListener {

    /**
     * Set only through newInstance; it is read only for the error page title, which is null when
     * no feature was given.
     */
    private var feature: ReferralLibFeature? = null

    /**
     * The popup fields hold the last created dialog, so one that is still showing can be dismissed
     * before a new one replaces it.
     */
    private var programInfoPopup: ReferralLibBottomSheetMilestoneProgramInfo? = null
    private var levelCompletionPopup: ReferralLibBottomSheetMilestoneLevelCompletion? = null

    companion object Factory {
        /**
         * The feature is written straight into the new instance's field inside apply.
         */
        fun newInstance(featurePageInfo: ReferralLibFeature): ReferralLibBottomSheetMileStone {
            return ReferralLibBottomSheetMileStone().apply {
                this.feature = featurePageInfo
            }
        }
    }

    private fun observeFragmentResult() {
        // Registered with this fragment as lifecycle owner, so results are delivered only while
        // this sheet's lifecycle allows it. Any bundle that holds close_milestone_popup_dialog is
        // ignored in full, whatever other keys it carries.
        requireActivity().supportFragmentManager.setFragmentResultListener("result_type_milestone_popup", this) { key, result ->
            if (key == "result_type_milestone_popup" && !result.containsKey("close_milestone_popup_dialog")) {

                // Closing takes precedence: if the same bundle also holds
                // claim_milestone_winnings, the claim is not handled.
                if (result.containsKey("close_and_go_to_home")) {
                    dismiss()
                    return@setFragmentResultListener
                }

                // A missing or null parcel skips the earning update, but the info reload below
                // still runs.
                if (result.containsKey("claim_milestone_winnings")) {
                    @Suppress("DEPRECATION")
                    val credits = result.getParcelable<ReferralLibEarnCredits>("claim_milestone_winnings")

                    credits?.apply {
                        // emit is called inside a coroutine on this fragment's lifecycle scope;
                        // this@apply is the claimed credits object.
                        lifecycleScope.launch {
                            ReferralLibManager.referralUiEvents
                                .emit(ReferralUiState.OnReferralEarningUpdates(EarningType.MILESTONE_REACH, this@apply))
                        }
                    }

                    // Get updated milestone info
                    viewModel.eventHandler.handleEvent(MilestoneIntent.GetMilestoneInfo(false))
                }
            }
        }
    }

    /**
     * A null list does nothing. The current level is read from the binding's milestoneInfo, which
     * render sets just before this call, and falls back to 0.
     */
    private fun setAdapter(list: List<ReferralLibMileStone>?) {
        list?.apply {
            // A reload after a claim keeps the one decoration.
            if (mBinding.rvMilestones.itemDecorationCount == 0) mBinding.rvMilestones.addItemDecoration(MilestoneItemDecoration(requireContext()))

            // A new adapter is built on every load, including each reload after a claim.
            mBinding.setMilestoneAdapter(
                MilestoneLevelAdapter(
                    this,
                    mBinding.milestoneInfo?.usersCurrentMilestoneLevel ?: 0,
                    null
                )
            )

            // The list check and the popup run only after the pause. If the scope ends first, no
            // popup opens.
            lifecycleScope.launch {
                // Add 1 second delay to show the claim popup
                delay(1000)
                if (this@apply.isValidList()) {
                    findReadyToClaimStep(this@apply)
                }
            }
        }
    }

    /**
     * Without loaded info there is nothing to show, so a tap on the info button is ignored.
     */
    private fun showInfoPopup() {
        if (mBinding.milestoneInfo == null) {
            return
        }

        if (programInfoPopup?.dialog?.isShowing == true) {
            programInfoPopup?.dismiss()
        }

        programInfoPopup = ReferralLibBottomSheetMilestoneProgramInfo.newInstance(mBinding.milestoneInfo)

        this@ReferralLibBottomSheetMileStone.lifecycleScope.launch {
            // The popup is shown only in the CREATED or RESUMED state; in any other state the new
            // instance is kept but not shown.
            if (lifecycle.currentState == Lifecycle.State.CREATED ||
                lifecycle.currentState == Lifecycle.State.RESUMED) {
                programInfoPopup?.showDialog(childFragmentManager)
            }
        }
    }

    /**
     * Acts only on the pair in loadingInfo: the first value picks the request and the second picks
     * its stage.
     */
    override fun render(state: MilestoneViewState) {
        when (state.loadingInfo.first) {
            ReferralLibAdvanceBaseViewModel.LoadingType.GET_MILESTONE_INFO -> {
                when (state.loadingInfo.second) {
                    ReferralLibAdvanceBaseViewModel.LoadingState.PROCESSING -> {
                        // While loading, the buttons are disabled, the content is hidden and only
                        // the loading layout is visible.
                        setButtonsEnabled(false)
                        hideLoadingView()

                        mBinding.contentMain.hide()

                        mBinding.layoutLoading.root.show()
                    }

                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        setButtonsEnabled(true)
                        mBinding.setMilestoneInfo(state.milestoneInfo)

                        mBinding.layoutLoading.root.hide()

                        // With null or empty levels, the content keeps its previous visibility,
                        // which is hidden if PROCESSING ran first.
                        if (state.milestoneInfo?.milestoneLevels.isNullOrEmpty().not()) {
                            setAdapter(state.milestoneInfo?.milestoneLevels)
                            mBinding.contentMain.show()
                        }
                    }

                    ReferralLibAdvanceBaseViewModel.LoadingState.ERROR -> {
                        setButtonsEnabled(true)
                        // The error page uses the feature title passed to newInstance.
                        showErrorPage(
                            icon = R.attr.referralLibErrorIcon,
                            title = feature?.title,
                            message = getString(R.string.referral_lib_milestone_error)
                        )

                        mBinding.contentMain.hide()
                        mBinding.layoutLoading.root.hide()
                    }

                    else -> Unit
                }
            }

            ReferralLibAdvanceBaseViewModel.LoadingType.GET_MILESTONE_LEVEL_REWARD -> {
                when (state.loadingInfo.second) {
                    ReferralLibAdvanceBaseViewModel.LoadingState.PROCESSING -> {

                    }

                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {

                    }

                    ReferralLibAdvanceBaseViewModel.LoadingState.ERROR -> {

                    }

                    else -> Unit
                }
            }

            else -> Unit
        }
    }

    private fun findReadyToClaimStep(list: List<ReferralLibMileStone>) {
        // This picks the last matching level. For example, with levels A claimed, B and C
        // completed but unclaimed, and D not completed, it picks C.
        val readyToClaimStep = list.findLast {
            it.hasClaimedReward.not() && it.hasCompleted
        }

        readyToClaimStep?.apply {
            showClaimRewardPopup(this)
        }
    }

    private fun showClaimRewardPopup(readyToClaimStep: ReferralLibMileStone?) {
        if (readyToClaimStep == null) {
            return
        }

        // Only one completion popup is kept open; a showing one is dismissed before the new
        // level's popup is made.
        if (levelCompletionPopup?.dialog?.isShowing == true) {
            levelCompletionPopup?.dismiss()
        }

        levelCompletionPopup = ReferralLibBottomSheetMilestoneLevelCompletion.newInstance(readyToClaimStep)

        this@ReferralLibBottomSheetMileStone.lifecycleScope.launch {
            if (lifecycle.currentState == Lifecycle.State.CREATED ||
                lifecycle.currentState == Lifecycle.State.RESUMED) {
                levelCompletionPopup?.showDialog(childFragmentManager)
            }
        }
    }

    /**
     * onClick compares the clicked view by identity with this toolbar's info and back buttons.
     */
    override fun getToolbarBinding(): ToolbarHost = mBinding.layoutToolbar


    override fun onClick(v: View?) {
        // The click animation runs for any view, even one that matches neither button.
        v?.animateClick()

        when (v) {
            getToolbarBinding().btnInfo -> {
                showInfoPopup()
            }

            getToolbarBinding().backButton -> {
                dismiss()
            }
            else -> Unit
        }
    }

    override fun initViews() {
        // The base setup runs first, then config and the click listener are bound before the first
        // info request goes out.
        super.initViews()

        mBinding.setConfig(ReferralLibManager.config)

        mBinding.setClickListener(this@ReferralLibBottomSheetMileStone)

        viewModel.eventHandler.handleEvent(MilestoneIntent.GetMilestoneInfo(true))

        // The result listener is registered in initViews, before either popup can be opened and
        // send a result.
        observeFragmentResult()

        ReferralLibManager.emitFirebaseEvent(ReferralFirebaseEvent(EventType.OPEN_MILESTONE))
    }
}
