/*
 * Bottom sheet for one reached milestone level, set by newInstance. The main button disables
 * itself, calls claimMilestoneReward with that level, and sends the returned credits to the
 * activity's fragment manager only when a result comes back. Any other click sends a close result.
 * Each path ends by dismissing the sheet.
 */
package com.velvera.invitefriends.ui.milestone

import abcde.known.unknown.who.ReferralLibBaseBottomSheetDialogFragment
import abcde.known.unknown.who.ReferralLibPopupBinding
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.velvera.invitefriends.R
import com.velvera.invitefriends.shared.network.referralLibApi
import com.velvera.invitefriends.shared.network.referralSession
import com.velvera.invitefriends.ui.milestone.model.ReferralLibMileStone
import kotlinx.coroutines.launch

/** A reached milestone level: claiming asks the server for its reward and answers claim_milestone_winnings under result_type_milestone_popup. */
class ReferralLibBottomSheetMilestoneLevelCompletion :
    ReferralLibBaseBottomSheetDialogFragment<ReferralLibPopupBinding>(ReferralLibPopupBinding::inflate), View.OnClickListener {
    private lateinit var level: ReferralLibMileStone

    companion object {
        fun newInstance(level: ReferralLibMileStone) = ReferralLibBottomSheetMilestoneLevelCompletion().apply { this.level = level }
    }

    override fun getToolbar() = mBinding.layoutToolbar

    override fun initView() {
        mBinding.bind(getString(R.string.referral_lib_milestones), getString(R.string.referral_lib_milestone_reached, level.level, level.reward),
            getString(R.string.referral_lib_claim))
        mBinding.setClickListener(this)
    }

    override fun onClick(v: View?) {
        // Looked up while the fragment is attached and reused inside the coroutine.
        val results = requireActivity().supportFragmentManager
        if (v != mBinding.btnGoToHome) {
            results.setFragmentResult("result_type_milestone_popup", bundleOf("close_milestone_popup_dialog" to true))
            dismiss()
            return
        }
        // Disabled first so further taps cannot start a second claim while the request runs.
        v.isEnabled = false
        lifecycleScope.launch {
            // A throw or a response without result gives null; nothing is sent, but the sheet
            // still closes.
            val credits = runCatching { referralLibApi().claimMilestoneReward(referralSession("level" to "${level.level}")) }.getOrNull()?.result
            if (credits != null) results.setFragmentResult("result_type_milestone_popup", bundleOf("claim_milestone_winnings" to credits))
            dismiss()
        }
    }
}
