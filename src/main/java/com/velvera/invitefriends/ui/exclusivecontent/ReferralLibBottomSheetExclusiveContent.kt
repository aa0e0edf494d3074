/*
 * A bottom sheet that asks its view model for exclusive content info when its views are set up,
 * then switches between loader, content and error page as GET_MILESTONE_INFO loading states
 * arrive. On completion the info is bound to the layout and the social platforms go into a list
 * whose item clicks open each platform's link. The toolbar info button opens a child info sheet
 * built from the bound info. That sheet answers through a fragment result on the activity's
 * fragment manager, and only the "close_and_go_to_home" answer also dismisses this sheet.
 */
package com.velvera.invitefriends.ui.exclusivecontent

import abcde.known.unknown.who.ReferralLibBottomsheetExclusiveContentBinding
import abcde.known.unknown.who.ReferralLibExclusiveContentEvent
import abcde.known.unknown.who.ReferralLibExclusiveContentState
import abcde.known.unknown.who.ReferralLibItemDecoration
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.ReferralLibSocialPlatformAdapter
import abcde.known.unknown.who.ToolbarHost
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvera.invitefriends.R
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.base.bottomsheetbase.ReferralLibAdvanceBaseBottomsheetFragment
import com.velvera.invitefriends.shared.extension.avoidDoubleClick
import com.velvera.invitefriends.shared.extension.gone
import com.velvera.invitefriends.shared.extension.visible
import com.velvera.invitefriends.shared.model.EventType
import com.velvera.invitefriends.shared.model.ReferralFirebaseEvent
import com.velvera.invitefriends.ui.exclusivecontent.model.ReferralLibSocialPlatform
import com.velvera.invitefriends.ui.exclusivecontent.viewmodel.ReferralLibExclusiveContentViewModel
import com.velvera.invitefriends.ui.home.model.ReferralLibFeature
import com.velvera.invitefriends.utility.ReferralLibViewUtil
import kotlinx.coroutines.launch

class ReferralLibBottomSheetExclusiveContent : ReferralLibAdvanceBaseBottomsheetFragment<ReferralLibBottomsheetExclusiveContentBinding, ReferralLibExclusiveContentEvent, ReferralLibExclusiveContentState, ReferralLibExclusiveContentViewModel>(
    ReferralLibBottomsheetExclusiveContentBinding::inflate,
    ReferralLibExclusiveContentViewModel::class.java
),
    View.OnClickListener {

    /**
     * Holds the latest info sheet so that one still showing can be dismissed before a new one
     * replaces it.
     */
    private var infoPopup: ReferralLibBottomSheetExclusiveContentInfo? = null

    /**
     * Set only by newInstance and kept in a field rather than fragment arguments; its title heads
     * the error page and is null when the sheet is constructed directly.
     */
    private var feature: ReferralLibFeature? = null

    companion object {

        fun newInstance(featurePageInfo: ReferralLibFeature) =
            ReferralLibBottomSheetExclusiveContent().apply { setFeature(featurePageInfo) }
    }

    private fun registerResultListener() {
        // Listens on the activity's fragment manager, the same one the info sheet posts to, with
        // this sheet as lifecycle owner so the listener goes away when this sheet is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "result_type_exclusive_content_popup",
            this
        ) { key: String, bundle: Bundle ->
            onExclusiveContentResult(
                key,
                bundle
            )
        }
    }

    private fun onExclusiveContentResult(key: String, bundle: Bundle) {
        when (key) {
            "result_type_exclusive_content_popup" -> {
                // The keys are checked in this order, and a bundle holding neither key is ignored.
                if (bundle.containsKey("close_exclusive_content_popup_dialog")) {
                    // the popup dismisses itself; this sheet stays open
                } else if (bundle.containsKey("close_and_go_to_home")) {
                    dismiss()
                }
            }
        }
    }


    private fun onSocialPlatformClick(socialPlatform: ReferralLibSocialPlatform) {
        val socialPlatformLink = socialPlatform.socialPlatformLink
        // A null link does nothing at all, while an empty one shows a toast instead of opening.
        if (socialPlatformLink != null) {
            if (socialPlatformLink.isNotEmpty()) {
                ReferralLibViewUtil.openLink(requireContext(), socialPlatformLink)
            } else {
                showToast(getString(R.string.referral_lib_link_not_found))
            }
        }
    }

    override fun render(state: ReferralLibExclusiveContentState) {
        // Only updates for GET_MILESTONE_INFO change the screen; any other loading type leaves the
        // views as they are.
        when (state.loadingInfo.loadingType) {
            ReferralLibAdvanceBaseViewModel.LoadingType.GET_MILESTONE_INFO -> {
                when (state.loadingInfo.loadingState) {
                    ReferralLibAdvanceBaseViewModel.LoadingState.PROCESSING -> {
                        // Buttons stay disabled while loading and are enabled again on both
                        // COMPLETED and ERROR.
                        setButtonsEnabled(false)
                        hideLoadingView()
                        mBinding.contentMain.gone()
                        mBinding.layoutLoader.root.visible()
                    }

                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        setButtonsEnabled(true)
                        mBinding.setInfo(state.exclusiveContentInfo)
                        mBinding.layoutLoader.root.gone()

                        // When the platform list is null or empty, contentMain stays hidden from
                        // the PROCESSING step even though the info was bound and the loader is
                        // gone.
                        if (!state.exclusiveContentInfo?.socialPlatforms.isNullOrEmpty()) {
                            bindSocialPlatforms(state.exclusiveContentInfo?.socialPlatforms)
                            mBinding.contentMain.visible()
                        }
                    }

                    ReferralLibAdvanceBaseViewModel.LoadingState.ERROR -> {
                        setButtonsEnabled(true)
                        // The title is null when no feature was passed through newInstance.
                        showErrorPage(
                            icon = R.attr.referralLibErrorIcon,
                            title = feature?.title,
                            message = getString(R.string.referral_lib_error_message)
                        )
                        mBinding.contentMain.gone()
                        mBinding.layoutLoader.root.gone()
                    }

                    else -> {}
                }
            }

            else -> {
                // do nothing
            }
        }
    }

    fun bindSocialPlatforms(socialPlatforms: List<ReferralLibSocialPlatform>?) {
        // A null list leaves the recycler untouched, and each item click is routed to
        // onSocialPlatformClick.
        socialPlatforms?.let { list ->
            mBinding.rvSocialPlatforms.addItemDecoration(ReferralLibItemDecoration(requireContext()))
            mBinding.setAdapter(ReferralLibSocialPlatformAdapter(list) { item -> onSocialPlatformClick(item) })
        }
    }

   fun showInfoPopup() {
        // Info is only set by a COMPLETED render, so the button does nothing before loading
        // finishes.
        if (mBinding.getInfo() == null) {
            return
        }


        // Dismisses an earlier popup that is still showing, so at most one of them is open at a
        // time.
        infoPopup?.let {
            if (it.getDialog()?.isShowing == true) {
                it.dismiss()
            }
        }

        infoPopup = ReferralLibBottomSheetExclusiveContentInfo.newInstance(mBinding.getInfo())

        lifecycleScope.launch {
            // The popup is shown only in the CREATED or RESUMED state; in any other state it is
            // created but not shown.
            if (lifecycle.currentState == Lifecycle.State.CREATED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                infoPopup?.showDialog(childFragmentManager)
            }
        }
    }

    override fun onClick(view: View?) {
        // The double-click guard runs on the tapped view before the click is dispatched.
        view?.avoidDoubleClick()
        when (view) {
            getToolbarBinding().btnInfo -> {
                showInfoPopup()
            }

            getToolbarBinding().closeButton -> {
                dismiss()
            }
        }
    }

    override fun getToolbarBinding(): ToolbarHost {
        return mBinding.layoutToolbar
    }

    private fun setFeature(featurePageInfo: ReferralLibFeature?) {
        this.feature = featurePageInfo
    }

    /**
     * The click listener is set before the load event, so toolbar taps work during loading. The
     * result listener is then registered, and the open analytics event is sent after that.
     */
    override fun initViews() {
        super.initViews()
        mBinding.setClickListener(this)
        viewModel.eventHandler.handleEvent(ReferralLibExclusiveContentEvent.GetExclusiveContentInfo(true))
        registerResultListener()
        ReferralLibManager.emitFirebaseEvent(ReferralFirebaseEvent(EventType.OPEN_EXCLUSIVE_CONTENT))
    }

}
