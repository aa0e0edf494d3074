/*
 * Bottom sheet on the shared popup binding showing the program name and leaderboard info from a
 * ReferralConfig set by newInstance.
 */
package com.velvera.invitefriends.ui.leaderboard

import abcde.known.unknown.who.ReferralLibBaseBottomSheetDialogFragment
import abcde.known.unknown.who.ReferralLibPopupBinding
import android.view.View
import androidx.core.os.bundleOf
import com.velvera.invitefriends.R
import com.velvera.invitefriends.shared.model.ReferralConfig

/** How the leaderboard works; "go to home" answers open_home_screen under request_type_leader_board_popup. */
class ReferralLibBottomSheetLeaderBoardProgramInfo :
    ReferralLibBaseBottomSheetDialogFragment<ReferralLibPopupBinding>(ReferralLibPopupBinding::inflate), View.OnClickListener {
    private var config: ReferralConfig? = null

    companion object {
        fun newInstance(config: ReferralConfig) = ReferralLibBottomSheetLeaderBoardProgramInfo().apply { this.config = config }
    }

    override fun getToolbar() = mBinding.layoutToolbar

    override fun initView() {
        mBinding.bind(config?.programName, config?.leaderboardInfo, getString(R.string.referral_lib_go_to_home))
        mBinding.setClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the main button sends a result, on the activity's fragment manager so a listener
        // registered there receives it.
        if (v == mBinding.btnGoToHome) {
            requireActivity().supportFragmentManager.setFragmentResult("request_type_leader_board_popup", bundleOf("open_home_screen" to true))
        }
        // Every click closes the sheet, after the result when one is sent.
        dismiss()
    }
}
