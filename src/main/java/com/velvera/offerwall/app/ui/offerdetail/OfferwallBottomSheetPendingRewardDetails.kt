/*
 * Shows a pending reward in the shared sheet layout with no close button; its one button dismisses
 * the sheet and then runs the claim callback.
 */
package com.velvera.offerwall.app.ui.offerdetail

import abcde.known.unknown.who.OfferwallBottomSheetBinding
import abcde.known.unknown.who.PendingRewardOfferDetails
import android.view.View
import com.velvera.offerwall.app.R
import com.velvera.offerwall.app.shared.base.bottomsheet.OfferwallBaseBottomSheetFragment

/** A reward waiting to be claimed; back asks before leaving it. */
class OfferwallBottomSheetPendingRewardDetails : OfferwallBaseBottomSheetFragment<OfferwallBottomSheetBinding>(
    OfferwallBottomSheetBinding::inflate, needToCaptureBackpress = true
) {
    private var details: PendingRewardOfferDetails? = null
    /**
     * Does nothing until newInstance sets it.
     */
    private var onRewardClaimed: () -> Unit = {}

    companion object {
        fun newInstance(details: PendingRewardOfferDetails, onRewardClaimed: () -> Unit) =
            OfferwallBottomSheetPendingRewardDetails().also { it.details = details; it.onRewardClaimed = onRewardClaimed }
    }

    override fun setVariables() {
        // Message and reward are joined on separate lines, with missing ones dropped: message
        // "Well done" and reward "50" give two lines, and either one alone gives one line.
        binding.fill(null, getString(R.string.offerwall_pending_reward), details?.title,
            listOfNotNull(details?.message, details?.reward).joinToString("\n"), getString(R.string.offerwall_claim_reward), false)
        binding.button.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        dismiss()
        onRewardClaimed()
    }
}
