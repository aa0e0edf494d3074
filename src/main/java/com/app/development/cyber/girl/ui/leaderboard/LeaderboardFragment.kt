/*
 * initUI sets up the list and the toolbar's back action, and initDATA asks the view model once for
 * the leaderboard. render redraws from each state: the loading overlay, the podium, the list and
 * the error dialog.
 */
package com.app.development.cyber.girl.ui.leaderboard

import abcde.known.unknown.who.BaseLeaderBoardBinding
import abcde.known.unknown.who.DialogUtils
import abcde.known.unknown.who.LeaderBoardAdapter
import abcde.known.unknown.who.ToolbarBinding
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseFragment
import com.app.development.cyber.girl.ui.leaderboard.event.LeaderboardEvent
import com.app.development.cyber.girl.ui.leaderboard.state.LeaderboardUiState
import com.app.development.cyber.girl.ui.leaderboard.viewmodel.LeaderboardViewModel

/** The podium of the top three and the ranked users after them. */
class LeaderboardFragment :
    AdvancedBaseFragment<BaseLeaderBoardBinding, LeaderboardEvent, LeaderboardUiState, LeaderboardViewModel>(
        BaseLeaderBoardBinding::inflate,
        LeaderboardViewModel::class.java
    ) {
    private val adapter = LeaderBoardAdapter()

    override val toolBarBinding: ToolbarBinding? get() = mBinding?.toolbarLayout

    override fun initUI() {
        mBinding?.leaderBoardList?.layoutManager = LinearLayoutManager(context)
        mBinding?.setAdapter(adapter)
        mBinding?.toolbarLayout?.setClickListener { performBack() }
    }

    override fun initDATA() {
        mViewModel.eventHandler.handleEvent(LeaderboardEvent.RequestLeaderboardUsers)
    }

    override fun render(state: LeaderboardUiState) {
        // Only the second part of loadingState decides. The overlay shows while PROCESSING, which
        // is also the initial state, so it stays up until the first result.
        mBinding?.loadingLayout?.root?.isVisible = state.loadingState.second == LoadingState.PROCESSING
        // A null top3Users leaves the podium as it was, and a list shorter than three sets the
        // missing places to null through getOrNull.
        state.top3Users?.let {
            mBinding?.setFirstUser(it.getOrNull(0))
            mBinding?.setSecondUser(it.getOrNull(1))
            mBinding?.setThirdUser(it.getOrNull(2))
        }
        adapter.submitList(state.users)
        // The dialog opens on every render of an ERROR state, and its button has an empty action.
        if (state.loadingState.second == LoadingState.ERROR) {
            DialogUtils.showDialog(this, getString(R.string.error_title), state.message, R.string.dialog_positive_button, {})
        }
    }
}
