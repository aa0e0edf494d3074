/*
 * Bottom sheet on the shared popup binding showing the milestone description from info, which
 * newInstance sets and which may be null.
 */
package com.velvera.invitefriends.ui.milestone

import abcde.known.unknown.who.ReferralLibBaseBottomSheetDialogFragment
import abcde.known.unknown.who.ReferralLibPopupBinding
import android.view.View
import androidx.core.os.bundleOf
import com.velvera.invitefriends.R
import com.velvera.invitefriends.ui.milestone.model.ReferralLibMilestoneInfo

/** How the milestones work; "go to home" answers close_and_go_to_home under result_type_milestone_popup. */
class ReferralLibBottomSheetMilestoneProgramInfo :
    ReferralLibBaseBottomSheetDialogFragment<ReferralLibPopupBinding>(ReferralLibPopupBinding::inflate), View.OnClickListener {
    private var info: ReferralLibMilestoneInfo? = null

    companion object {
        fun newInstance(info: ReferralLibMilestoneInfo?) = ReferralLibBottomSheetMilestoneProgramInfo().apply { this.info = info }
    }

    override fun getToolbar() = mBinding.layoutToolbar

    override fun initView() {
        mBinding.bind(getString(R.string.referral_lib_milestones), info?.description, getString(R.string.referral_lib_go_to_home))
        mBinding.setClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == mBinding.btnGoToHome) {
            // Uses the same key as the level-completion sheet, so one listener on the activity's
            // manager can read either sheet's bundle.
            requireActivity().supportFragmentManager.setFragmentResult("result_type_milestone_popup", bundleOf("close_and_go_to_home" to true))
        }
        // Any click closes the sheet; only the main button sends a result first.
        dismiss()
    }
}
