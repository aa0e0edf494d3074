/*
 * Shows a full-screen bottom sheet listing the user's referrals as a paged list, with loading,
 * error and empty-list states. initViews binds the config and click listener, sends an analytics
 * event, then after a short delay sets up the list, asks the view model to load, and starts
 * watching the adapter's load state. render turns view-model state into view changes: the details
 * request toggles the loading and content layouts, and a finished referrals request hands its
 * PagingData to the adapter. The adapter field is shared, so setupRecyclerView must run before
 * collectAdapterState.
 */
package com.velvera.invitefriends.ui.friends

import abcde.known.unknown.who.ReferralLibBottomsheetFriendsBinding
import abcde.known.unknown.who.ReferralLibLoadStateAdapter
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.ReferralLibMyReferralsAdapter
import abcde.known.unknown.who.ReferralLibMyReferralsEvent
import abcde.known.unknown.who.ReferralLibMyReferralsState
import abcde.known.unknown.who.ToolbarHost
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvera.invitefriends.R
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel.LoadingState
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel.LoadingType
import com.velvera.invitefriends.shared.base.bottomsheetbase.ReferralLibAdvanceBaseBottomsheetFragment
import com.velvera.invitefriends.shared.extension.hideView
import com.velvera.invitefriends.shared.extension.preventDoubleClick
import com.velvera.invitefriends.shared.extension.showView
import com.velvera.invitefriends.shared.model.EventType
import com.velvera.invitefriends.shared.model.ReferralFirebaseEvent
import com.velvera.invitefriends.ui.friends.model.ReferralLibMyReferralUser
import com.velvera.invitefriends.ui.friends.viewmodel.ReferralLibMyReferralsViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ReferralLibBottomSheetFriends :
    ReferralLibAdvanceBaseBottomsheetFragment<ReferralLibBottomsheetFriendsBinding, ReferralLibMyReferralsEvent, ReferralLibMyReferralsState, ReferralLibMyReferralsViewModel>(
        ReferralLibBottomsheetFriendsBinding::inflate,
        ReferralLibMyReferralsViewModel::class.java,
        isFullScreen = true
    ),
    View.OnClickListener {

    companion object {
        fun newInstance() = ReferralLibBottomSheetFriends()
    }

    /**
     * Holds the inner paging adapter, not the one attached to the RecyclerView. It stays null
     * until setupRecyclerView runs, and the safe calls below do nothing while it is null.
     */
    private var adapter: ReferralLibMyReferralsAdapter? = null

    private fun collectAdapterState() {
        lifecycleScope.launch {
            // The adapter is read once, when this coroutine starts, so a null adapter here means
            // load states are never collected. collectLatest cancels the previous block whenever a
            // newer state arrives.
            adapter?.loadStateFlow?.collectLatest { loadState ->
                // Only react to the refresh state while no page is being appended or prepended.
                if (loadState.source.append !is LoadState.Loading && loadState.source.prepend !is LoadState.Loading) {
                    when (loadState.source.refresh) {
                        is LoadState.Loading -> {
                            hideLoadingView()
                            // With no items yet, a refresh shows the full loading layout;
                            // otherwise the rows already shown stay visible while new data loads.
                            if (adapter?.itemCount == 0) {
                                showView(mBinding.layoutLoading.root)
                                hideView(mBinding.layoutContent)
                            } else {
                                hideView(mBinding.layoutLoading.root)
                                showView(mBinding.layoutContent)
                            }
                        }

                        is LoadState.Error -> {
                            hideView(mBinding.layoutLoading.root)
                            hideView(mBinding.layoutContent)
                            showErrorPage(
                                R.attr.errorIcon,
                                getString(R.string.something_went_wrong),
                                getString(R.string.prompt_check_back_later)
                            )
                        }

                        else -> {
                            hideView(mBinding.layoutLoading.root)
                            if (adapter?.itemCount == 0) {
                                hideView(mBinding.layoutContent)
                                // The empty-state texts come from mBinding.pages, which is set
                                // only when the details request completes, so they are null if
                                // that has not happened yet.
                                showErrorPage(true)
                            } else {
                                showView(mBinding.layoutContent)
                                showErrorPage(false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Listens on the activity's fragment manager, so results posted by other fragments reach this
     * sheet. Passing this as lifecycle owner ties the listener to this fragment's lifecycle.
     */
    private fun registerResultListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "request_type_leader_board_popup",
            this,
            { requestKey, bundle -> onResultReceived(requestKey, bundle) }
        )
    }

    private fun onResultReceived(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            "request_type_leader_board_popup" -> {
                // Only the presence of the key matters; its value is never read.
                if (bundle.containsKey("open_home_screen")) {
                    dismiss()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // The paging adapter is saved to the field before it is wrapped. withLoadStateFooter
            // returns a combined adapter for the RecyclerView, while submitData and loadStateFlow
            // need the inner one. The footer's callback is empty.
            adapter = ReferralLibMyReferralsAdapter().apply {
                this@ReferralLibBottomSheetFriends.adapter = this
            }.withLoadStateFooter(
                ReferralLibLoadStateAdapter { }
            )
        }

        // Sends Load(false) once the list exists, so results from render have an adapter to go
        // into.
        initDATA()
    }

    private fun initDATA() {
        lifecycleScope.launch {
            viewModel.eventHandler.handleEvent(
                ReferralLibMyReferralsEvent.Load(false)
            )
        }
    }

    /**
     * Reacts only to the loading type and state pairs listed; every other pair leaves the views
     * unchanged.
     */
    override fun render(state: ReferralLibMyReferralsState) {
        when (state.loading.type) {

            LoadingType.GET_MY_REFERRALS_DETAILS_INFO -> {
                when (state.loading.loadingState) {
                    LoadingState.PROCESSING -> {
                        setButtonsEnabled(false)
                        hideLoadingView()
                        hideView(mBinding.layoutContent)
                        showView(mBinding.layoutLoading.root)
                    }

                    LoadingState.COMPLETED -> {
                        // Stores the details on the binding, where the layout and the empty-state
                        // texts in showErrorPage read them.
                        mBinding.pages = state.details
                    }

                    LoadingState.ERROR -> {
                        setButtonsEnabled(true)
                        hideView(mBinding.layoutLoading.root)
                        showErrorPage(
                            R.attr.errorIcon,
                            getString(R.string.something_went_wrong),
                            getString(R.string.prompt_check_back_later)
                        )
                    }

                    else -> {}
                }
            }

            LoadingType.GET_MY_REFERRALS -> {
                when (state.loading.loadingState) {
                    LoadingState.COMPLETED -> {
                        showView(mBinding.layoutContent)
                        hideView(mBinding.layoutLoading.root)
                        setButtonsEnabled(true)
                        // Each completed referrals state submits its PagingData again; the paging
                        // adapter replaces any earlier submission with the new one.
                        state.pagingData?.let { submitDataToList(it) }
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }


    /**
     * submitData suspends while the data is shown, so it runs in its own coroutine instead of
     * blocking render.
     */
    private fun submitDataToList(users: PagingData<ReferralLibMyReferralUser>) {
        lifecycleScope.launch {
            adapter?.submitData(users)
        }
    }


    /**
     * This Boolean overload always shows the title and subtitle. true fills them with the
     * no-referrals texts; false only hides the loading view.
     */
    private fun showErrorPage(isErrorPageShow: Boolean) {
        showView(mBinding.txtTitle)
        showView(mBinding.txtSubTitle)
        if (isErrorPageShow) {
            // Replaces the subtitle with the no-referrals subtitle, which is null until the
            // details have loaded.
            mBinding.txtSubTitle.text = mBinding.pages?.noReferralSubTitle
            showErrorPage(R.attr.errorIcon, "", mBinding.pages?.noReferralErrorMessage, false)
        } else {
            hideLoadingView()
        }
    }

    override fun getToolbarBinding(): ToolbarHost = mBinding.layoutToolbar

    override fun onClick(v: View?) {
        v?.preventDoubleClick()
        when (v) {
            // Back and close both dismiss the sheet.
            getToolbarBinding().backButton -> {
                dismiss()
            }

            getToolbarBinding().closeButton -> {
                dismiss()
            }
        }
    }

    override fun initViews() {
        super.initViews()

        mBinding.config = ReferralLibManager.config
        mBinding.listener = this

        // The list setup waits 300 ms after initViews. The three calls then run in order, so the
        // adapter exists before its load state is collected.
        lifecycleScope.launch {
            delay(300L)

            setupRecyclerView()
            collectAdapterState()
            registerResultListener()
        }

        // The open-list event is sent right away and does not wait for the delayed setup above.
        ReferralLibManager
            .emitFirebaseEvent(
                ReferralFirebaseEvent(
                    EventType.OPEN_REFERRAL_LIST
                )
            )
    }

}
