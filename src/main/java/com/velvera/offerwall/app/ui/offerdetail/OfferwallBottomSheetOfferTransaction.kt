/*
 * Shows an offer's reward, title and description in the shared sheet layout. Whether the session
 * already started the offer decides both the button text and the result the button posts.
 */
package com.velvera.offerwall.app.ui.offerdetail

import abcde.known.unknown.who.OfferwallBottomSheetBinding
import android.view.View
import androidx.core.os.bundleOf
import com.velvera.offerwall.app.R
import com.velvera.offerwall.app.builder.OfferwallLibBuilder
import com.velvera.offerwall.app.shared.base.bottomsheet.OfferwallBaseBottomSheetFragment
import com.velvera.offerwall.app.shared.model.OfferwallProvider

/**
 * An internal offer's transaction: starts it (the home screen reports the start and opens the link)
 * or, once started, reports it completed so the earnings refresh.
 */
class OfferwallBottomSheetOfferTransaction : OfferwallBaseBottomSheetFragment<OfferwallBottomSheetBinding>(OfferwallBottomSheetBinding::inflate) {
    private var provider: OfferwallProvider? = null
    /**
     * Null ids never match, and a cleared session counts as not started; a startedItem with id "7"
     * and an offer with id "7" count as started.
     */
    private val isStarted get() = provider?.id != null && OfferwallLibBuilder.sessionReference.get()?.startedItem?.id == provider?.id

    companion object {
        const val RESULT_KEY = "result_type_offerwall_transaction_update"

        fun newInstance(provider: OfferwallProvider) = OfferwallBottomSheetOfferTransaction().also { it.provider = provider }
    }

    override fun setVariables() {
        // The reward takes the header slot and the description the message slot, and the close
        // button is shown.
        binding.fill(null, provider?.reward, provider?.title, provider?.description,
            getString(if (isStarted) R.string.offerwall_offer_completed else R.string.offerwall_start_offer), true)
        binding.button.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Sends either action_type_offer_complete set to true or action_type_offer_start with the
        // offer as a Parcelable; the close button sends nothing.
        if (view == binding.button) requireActivity().supportFragmentManager.setFragmentResult(RESULT_KEY,
            if (isStarted) bundleOf("action_type_offer_complete" to true) else bundleOf("action_type_offer_start" to provider))
        dismiss()
    }
}
