/*
 * Built by newInstance with page info, the finished giveaway and the win flag. initView fills the
 * shared popup binding from them, and onClick sends one bundle on the activity's fragment manager
 * before closing.
 */
package com.velvera.invitefriends.ui.giveaways

import abcde.known.unknown.who.ReferralLibBaseBottomSheetDialogFragment
import abcde.known.unknown.who.ReferralLibPopupBinding
import android.view.View
import androidx.core.os.bundleOf
import com.velvera.invitefriends.R
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveaway
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveawayPageInfo

/** Win/lose popup of a finished giveaway; the winner claims the prize. Answers under result_type_giveaway_popup. */
class ReferralLibBottomSheetGiveawayResult :
    ReferralLibBaseBottomSheetDialogFragment<ReferralLibPopupBinding>(ReferralLibPopupBinding::inflate), View.OnClickListener {
    private var pageInfo: ReferralLibGiveawayPageInfo? = null
    /**
     * lateinit and set only in newInstance; reading it earlier throws.
     */
    private lateinit var giveaway: ReferralLibGiveaway
    private var isWinner = false

    companion object {
        fun newInstance(featureInfo: ReferralLibGiveawayPageInfo?, pastGiveaway: ReferralLibGiveaway, isWinner: Boolean) =
            ReferralLibBottomSheetGiveawayResult().apply { pageInfo = featureInfo; giveaway = pastGiveaway; this.isWinner = isWinner }
    }

    override fun getToolbar() = mBinding.layoutToolbar

    override fun initView() {
        // The page title is used when present, else the giveaway title.
        mBinding.layoutToolbar.titleView.text = pageInfo?.pageTitle ?: giveaway.title
        if (isWinner) mBinding.bind(getString(R.string.referral_lib_giveaway_won, giveaway.prize), giveaway.title, getString(R.string.referral_lib_claim))
        else mBinding.bind(getString(R.string.referral_lib_giveaway_lost), giveaway.title, null)
        mBinding.setClickListener(this)
    }

    override fun onClick(v: View?) {
        // Both bundles carry past_give_away_id so the listener knows which giveaway was answered.
        // Only the main button claims the prize; any other click reports a close.
        val result = if (v == mBinding.btnGoToHome) bundleOf("claim_giveaway_winnings" to giveaway.prize, "past_give_away_id" to giveaway.giveawayId)
        else bundleOf("close_giveaway_popup_dialog" to true, "past_give_away_id" to giveaway.giveawayId)
        // Sent on the activity's manager, so a listener registered there receives it.
        requireActivity().supportFragmentManager.setFragmentResult("result_type_giveaway_popup", result)
        dismiss()
    }
}
