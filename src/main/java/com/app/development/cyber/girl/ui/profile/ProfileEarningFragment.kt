/*
 * initUI builds one tab per filter and sends RequestGetEarnings for a tapped tab, and initDATA
 * asks for DAILY first. render shows the loading overlay, hands the chart the list for the state's
 * current filter and opens a dialog on errors.
 */
package com.app.development.cyber.girl.ui.profile

import abcde.known.unknown.who.DialogUtils
import abcde.known.unknown.who.EarningsAdapter
import abcde.known.unknown.who.ProfileEarningBindingBase
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.ToolbarBinding
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseFragment
import com.app.development.cyber.girl.ui.profile.event.ProfileEvent
import com.app.development.cyber.girl.ui.profile.model.TabModel
import com.app.development.cyber.girl.ui.profile.state.ProfileEarningState
import com.app.development.cyber.girl.ui.profile.state.ProfileEarningState.Companion.EarningFilterType
import com.app.development.cyber.girl.ui.profile.viewmodel.ProfileViewModel

/** The user's balance and earnings chart, one tab per filter; its button opens the leaderboard. */
class ProfileEarningFragment :
    AdvancedBaseFragment<ProfileEarningBindingBase, ProfileEvent, ProfileEarningState, ProfileViewModel>(
        ProfileEarningBindingBase::inflate,
        ProfileViewModel::class.java
    ) {
    override val toolBarBinding: ToolbarBinding? get() = mBinding?.toolbar

    override fun initUI() {
        // Indexed by enum ordinal, so its order must follow DAILY, WEEKLY, MONTHLY; a new filter
        // without a name here throws IndexOutOfBoundsException.
        val names = listOf(R.string.earnings_daily, R.string.earnings_weekly, R.string.earnings_monthly)
        // The flag is true only for DAILY, the filter that initDATA requests.
        val tabs = EarningFilterType.values().map { TabModel(getString(names[it.ordinal]), it.ordinal, it == EarningFilterType.DAILY) }
        mBinding?.setAdapter(EarningsAdapter(tabs) {
            // The tapped tab's number is the ordinal stored above, mapped back through values().
            mViewModel.eventHandler.handleEvent(ProfileEvent.RequestGetEarnings(EarningFilterType.values()[it.number]))
        })
        // The user is bound once, at setup.
        mBinding?.setUser(SettingsManager.user)
        mBinding?.setClickHandler { findNavController().navigate(R.id.leaderBoardFragment) }
    }

    override fun initDATA() {
        mViewModel.eventHandler.handleEvent(ProfileEvent.RequestGetEarnings(EarningFilterType.DAILY))
    }

    override fun render(state: ProfileEarningState) {
        mBinding?.loadingContainer?.isVisible = state.requestState.second == LoadingState.PROCESSING
        // A null list draws nothing, since setData turns it into an empty one.
        mBinding?.barChart?.setData(state.earnings())
        if (state.requestState.second == LoadingState.ERROR) {
            DialogUtils.showDialog(this, getString(R.string.error_title), state.errorMessage, R.string.dialog_positive_button, {})
        }
    }
}
