/*
 * Home screen of the referral library. It takes the config view model from the library base's
 * ViewModelStoreOwner, redraws the binding from every state it collects, and routes clicks to
 * sharing, the tutorial, the friends sheet or a feature sheet chosen by feature type. The
 * double-revenue button sends StartDoubleEarning and opens a Play Store page. onResume asks the
 * library base to refresh the double-revenue config and report the download.
 */
package com.velvera.invitefriends.ui.home

import abcde.known.unknown.who.BaseBindingFragment
import abcde.known.unknown.who.ReferralLibFragmentHomeBinding
import abcde.known.unknown.who.ReferralLibDoubleRevenueAdapter
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.ReferralLibReferralBaseConfigEvent
import abcde.known.unknown.who.ToolbarHost
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velvera.invitefriends.R
import com.velvera.invitefriends.ui.doublerevenue.model.DoubleRewardTaskState
import com.velvera.invitefriends.ui.doublerevenue.model.DoubleRewardTaskType
import com.velvera.invitefriends.ui.home.model.ReferralLibFeature
import com.velvera.invitefriends.ui.home.viewmodel.ReferralLibConfigViewModel
import com.velvera.invitefriends.utility.ReferralLibViewUtil
import kotlinx.coroutines.launch

/** The referral hub: program details, the user's code to share, the tutorial, the user's referrals and one button per feature sheet. */
class ReferralLibHomeFragment : BaseBindingFragment<ReferralLibFragmentHomeBinding>(ReferralLibFragmentHomeBinding::inflate) {
    companion object {
        fun getInstance(owner: LifecycleOwner): Fragment = ReferralLibHomeFragment()
    }

    /** The library's config view model, kept by the library base. */
    private val configViewModel
        get() = ReferralLibManager.libBase?.let { ViewModelProvider(it.getViewModelStoreOwner())[ReferralLibConfigViewModel::class.java] }

    override fun getToolbarHost(): ToolbarHost? = null

    override fun initDATA() {}

    /** The double-revenue tasks; an ongoing download task's button starts double earning, then opens the partner app's store page. */
    private val doubleRevenueAdapter = ReferralLibDoubleRevenueAdapter { task ->
        val packageName = configViewModel?.stateStore?.value?.doubleReferralConfig?.downloadFeature?.packageName
        // Only an ongoing download task with a known package acts. The store page opens right
        // after the event is sent, without waiting for the server.
        if (task.taskType == DoubleRewardTaskType.SINGLE_APP_DOWNLOAD && task.taskState == DoubleRewardTaskState.ONGOING && packageName != null) {
            configViewModel?.stateStore?.handleEvent(ReferralLibReferralBaseConfigEvent.StartDoubleEarning)
            ReferralLibViewUtil.openLink(requireContext(), "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    override fun initUI() {
        // Without a library base there is no view model, and nothing is bound.
        val viewModel = configViewModel ?: return
        mBinding?.setAdapterDoubleRevenueFeature(doubleRevenueAdapter)
        // Collected in the view's lifecycle scope, so it stops when the view is destroyed; each
        // state rebinds everything.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateStore.collect {
                mBinding?.bind(it.homeConfig?.programDetails, it.referralCode, it.homeConfig?.features, this@ReferralLibHomeFragment)
                // Tasks are shown only when the user has the feature; otherwise the list is
                // emptied and hidden.
                val tasks = it.doubleReferralConfig?.takeIf { double -> double.isUserHaveDoubleRevenueFeature }?.taskList.orEmpty()
                mBinding?.doubleRevenueList?.isVisible = tasks.isNotEmpty()
                doubleRevenueAdapter.tasks = tasks
            }
        }
    }

    /**
     * Back from the store: the tasks follow the partner app's install (here too, as a fragment
     * resumes before its host's ON_RESUME reaches the library), and an install is reported to the server.
     */
    override fun onResume() {
        super.onResume()
        // A null library base skips both calls.
        ReferralLibManager.libBase?.run { updateDoubleRevenueConfig(); sendDownloadFeatureEvent() }
        // Redrawn whether or not a new state arrived.
        doubleRevenueAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        // Read once per click; null when there is no library base.
        val state = configViewModel?.stateStore?.value
        // Feature buttons carry a ReferralLibFeature in their tag. An untagged view that matches
        // no button does nothing.
        when (v) {
            // Shares a plain-text invite message containing the referral code through the system
            // chooser.
            mBinding?.inviteButton -> startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.referral_lib_invite_message, state?.referralCode)), null))
            mBinding?.tutorialButton -> showTutorialVideoSheet(state?.homeConfig?.programDetails, state?.referralLibUserInfo, childFragmentManager)
            mBinding?.friendsButton -> showFriendsSheet(childFragmentManager)
            else -> (v?.tag as? ReferralLibFeature)?.let { showFeature(it) }
        }
    }

    /**
     * Types without a branch, REFERRAL_LIST and null among them, open the friends sheet.
     */
    private fun showFeature(feature: ReferralLibFeature) = when (feature.type) {
        "GIVEAWAY" -> showGiveawaySheet(feature, childFragmentManager)
        "EXCLUSIVE_CONTENT" -> showExclusiveContentSheet(feature, childFragmentManager)
        "LEADERBOARD" -> showLeaderBoardSheet(feature, childFragmentManager)
        "MILESTONE" -> showMileStoneSheet(feature, childFragmentManager)
        "CONTENT_CREATOR" -> showContentCreatorSheet(feature, childFragmentManager)
        else -> showFriendsSheet(childFragmentManager)
    }
}
