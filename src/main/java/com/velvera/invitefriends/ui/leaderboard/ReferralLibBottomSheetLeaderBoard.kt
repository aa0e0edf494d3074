/*
 * Shows the referral leaderboard in a full-screen bottom sheet: a podium for the top three users
 * and a paged list of everyone else. When the views are set up, the sheet binds the config and
 * click listener, builds the paged list, starts watching its load states, registers a result
 * listener and asks the view model to fetch the leaderboard. Two paths then drive the screen. The
 * view model's state arrives in render, which binds details, the top three and the paging data.
 * The adapter's load states switch between the loading, content and error views.
 */
package com.velvera.invitefriends.ui.leaderboard

import abcde.known.unknown.who.ReferralLibBottomsheetLeaderBoardBinding
import abcde.known.unknown.who.ReferralLibLeaderboardEvent
import abcde.known.unknown.who.ReferralLibLeaderboardState
import abcde.known.unknown.who.ReferralLibLeaderboardUserAdapter
import abcde.known.unknown.who.ReferralLibLoadStateAdapter
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.ToolbarHost

import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager

import com.velvera.invitefriends.R
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.base.bottomsheetbase.ReferralLibAdvanceBaseBottomsheetFragment
import com.velvera.invitefriends.shared.extension.handleClick
import com.velvera.invitefriends.shared.extension.hideView
import com.velvera.invitefriends.shared.extension.showView
import com.velvera.invitefriends.shared.model.EventType
import com.velvera.invitefriends.shared.model.ReferralFirebaseEvent
import com.velvera.invitefriends.ui.home.model.ReferralLibFeature
import com.velvera.invitefriends.ui.leaderboard.model.ReferralLibLeaderBoardUser
import com.velvera.invitefriends.ui.leaderboard.viewmodel.ReferralLibLeaderboardViewModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Full-screen bottom sheet showing the leaderboard. It does not ask for the parent's view model,
 * so its view model belongs to this sheet.
 */
class ReferralLibBottomSheetLeaderBoard :
    ReferralLibAdvanceBaseBottomsheetFragment<ReferralLibBottomsheetLeaderBoardBinding, ReferralLibLeaderboardEvent, ReferralLibLeaderboardState, ReferralLibLeaderboardViewModel>(
        bindingFactory = ReferralLibBottomsheetLeaderBoardBinding::inflate,
        modelClass = ReferralLibLeaderboardViewModel::class.java,
        isFullScreen = true
    ), View.OnClickListener {

    companion object {
        /**
         * The same key is used to register the result listener and is checked again inside its
         * callback.
         */
        private const val REQUEST_KEY_LEADER_BOARD_POPUP = "request_type_leader_board_popup"

        /**
         * The feature is assigned straight to a field rather than passed as an argument; it is
         * only read as the title of the error page.
         */
        fun newInstance(featurePageInfo: ReferralLibFeature?): ReferralLibBottomSheetLeaderBoard {
            val leaderBoardFragment = ReferralLibBottomSheetLeaderBoard()
            leaderBoardFragment.feature = featurePageInfo
            return leaderBoardFragment
        }
    }

    /**
     * Assigned in setupRecyclerView, so collectAdapterState and submitDataToList must not run
     * before that call.
     */
    private lateinit var adapterLeaderboardUser: ReferralLibLeaderboardUserAdapter
    /**
     * Kept so that a later tap on the info button can close a dialog that is still showing before
     * opening a new one.
     */
    private var programInfo: ReferralLibBottomSheetLeaderBoardProgramInfo? = null
    private var feature: ReferralLibFeature? = null

    override fun getToolbarBinding(): ToolbarHost = mBinding.layoutToolbar

    /**
     * handleClick runs for every tap before the view is matched, so it also runs for views that
     * match neither toolbar button.
     */
    override fun onClick(view: View?) {
        view?.handleClick()
        when (view) {
            getToolbarBinding().btnInfo -> showProgramInfo()
            getToolbarBinding().backButton -> dismiss()
        }
    }

    private fun setupResultListener() {
        // It is registered on the activity's fragment manager with this sheet as lifecycle owner.
        // A popup that posts the key to that manager can therefore reach this sheet, and only
        // while it is started.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            REQUEST_KEY_LEADER_BOARD_POPUP,
            this
        ) { requestKey, bundle ->
            if (requestKey == REQUEST_KEY_LEADER_BOARD_POPUP) {
                // Only the presence of the key matters; its value is never read.
                if (bundle.containsKey("open_home_screen")) {
                    dismiss()
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // Bind data to layout
        mBinding.setConfig(ReferralLibManager.config)
        mBinding.setClickListener(this)
        // Setup components
        setupRecyclerView()
        // Must follow setupRecyclerView, because it reads the lateinit adapter.
        collectAdapterState()
        setupResultListener()
        ReferralLibManager.emitFirebaseEvent(ReferralFirebaseEvent(type = EventType.OPEN_LEADERBOARD))
    }

    private fun collectAdapterState() {
        lifecycleScope.launch {
            // collectLatest drops the handling of an older load state as soon as a newer one
            // arrives.
            adapterLeaderboardUser.loadStateFlow.collectLatest { loadStates ->
                when {
                    // Appending or prepending pages does not change the screen
                    loadStates.source.append is LoadState.Loading -> {
                        return@collectLatest
                    }
                    loadStates.source.prepend is LoadState.Loading -> {
                        return@collectLatest
                    }
                    loadStates.source.refresh is LoadState.Loading -> {
                        // An empty adapter means nothing has been shown yet, so the full loading
                        // view replaces the content. Otherwise the existing rows stay visible
                        // while the refresh runs.
                        if (adapterLeaderboardUser.itemCount == 0) {
                            mBinding.layoutLoading.root.showView()
                            mBinding.layoutContent.hideView()
                        } else {
                            mBinding.layoutContent.showView()
                        }
                    }
                    loadStates.source.refresh is LoadState.Error -> {
                        mBinding.layoutLoading.root.hideView()
                        showErrorPage(
                            icon = R.attr.errorIcon,
                            title = feature?.title,
                            message = getString(R.string.error_message)
                        )
                    }
                    else -> {
                        // Reached when no source load is Loading and refresh is not an Error, for
                        // example once the first page has loaded.
                        hideLoadingView()
                        mBinding.layoutContent.showView()
                        mBinding.layoutLoading.root.hideView()
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        with(mBinding.recyclerViewLeaderboard) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapterLeaderboardUser = ReferralLibLeaderboardUserAdapter().also {
                // The footer's retry action does nothing
                adapter = it.withLoadStateFooter(ReferralLibLoadStateAdapter { })
            }
        }
        // The fetch is started from here, so it is sent only after the adapter exists to receive
        // the paging data.
        initDATA()
    }

    private fun showProgramInfo() {
        // Nothing opens if the config has not been bound to the layout yet.
        val baseConfigPresentation = mBinding.getConfig() ?: return
        // An info dialog that is still visible is closed first, so at most one info dialog is
        // tracked and shown.
        if (programInfo?.dialog?.isShowing == true) {
            programInfo?.dismiss()
        }
        programInfo = ReferralLibBottomSheetLeaderBoardProgramInfo.newInstance(baseConfigPresentation)
        programInfo?.showDialog(childFragmentManager)
    }

    private fun submitDataToList(users: PagingData<ReferralLibLeaderBoardUser>?) {
        // submitData suspends until the next submission replaces it, so it runs in its own
        // coroutine; a null value is ignored.
        lifecycleScope.launch {
            if (users != null) {
                adapterLeaderboardUser.submitData(users)
            }
        }
    }

    private fun initDATA() {
        lifecycleScope.launch {
            // isShow is true only while no leaderboard details are bound, as on the first open of
            // the sheet.
            viewModel.eventHandler.handleEvent(
                ReferralLibLeaderboardEvent.FetchLeaderboard(isShow = mBinding.getLeaderboardDetails() == null)
            )
        }
    }

    /**
     * Rank 1 goes to the first slot and rank 2 to the second. Every other rank, such as 0 or 5,
     * fills the third slot. When two users share a slot, the later one wins, and a null list
     * leaves the podium unchanged.
     */
    fun bindTop3Users(top3Users: List<ReferralLibLeaderBoardUser>?) {
        top3Users?.forEach { user ->
            when (user.rank) {
                1 -> mBinding.setFirstRankUser(user)
                2 -> mBinding.setSecondRankUser(user)
                else -> mBinding.setThirdRankUser(user)
            }
        }
    }

    override fun render(state: ReferralLibLeaderboardState) {
        // loadingStatus pairs a request type with its progress: first picks the request and second
        // picks the phase. Pairs that match no branch change nothing.
        when (state.loadingStatus.first) {
            ReferralLibAdvanceBaseViewModel.LoadingType.GET_LEADERBOARD_DETAILS_INFO -> {
                when (state.loadingStatus.second) {
                    ReferralLibAdvanceBaseViewModel.LoadingState.ERROR -> {
                        // Buttons turned off during PROCESSING are turned back on here, so the
                        // toolbar still works on the error page.
                        setButtonsEnabled(true)
                        mBinding.layoutLoading.root.hideView()
                        showErrorPage(
                            icon = R.attr.errorIcon,
                            title = feature?.title,
                            message = getString(R.string.error_message)
                        )
                    }
                    ReferralLibAdvanceBaseViewModel.LoadingState.PROCESSING -> {
                        setButtonsEnabled(false)
                        hideLoadingView()
                        mBinding.layoutContent.hideView()
                        mBinding.layoutLoading.root.showView()
                    }
                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        // Completing the details request only binds the data; the content view is
                        // revealed by the users request.
                        mBinding.setLeaderboardDetails(state.leaderboardDetails)
                    }
                    else -> {}
                }
            }
            ReferralLibAdvanceBaseViewModel.LoadingType.GET_LEADERBOARD_USERS -> {
                when (state.loadingStatus.second) {
                    // Reveals the content, re-enables the buttons, then binds the podium and hands
                    // the paging data to the list.
                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        mBinding.layoutContent.showView()
                        mBinding.layoutLoading.root.hideView()
                        setButtonsEnabled(true)
                        bindTop3Users(state.top3Users)
                        state.leaderboardUsers?.let {
                            submitDataToList(it)
                        }
                    }
                    else -> {}
                }
            }
            ReferralLibAdvanceBaseViewModel.LoadingType.GET_LEADERBOARD_TOP_3 -> {
                when (state.loadingStatus.second) {
                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        // A finished top-three request only rebinds the podium and leaves the
                        // visibility of every view unchanged.
                        bindTop3Users(state.top3Users)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }
}
