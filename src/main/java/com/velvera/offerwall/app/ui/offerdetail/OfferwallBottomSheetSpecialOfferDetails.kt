/*
 * Shows one special reward offer in a bottom sheet. Pressing its main button passes the stored
 * offer to the callback given to newInstance; the close button only dismisses.
 */
package com.velvera.offerwall.app.ui.offerdetail

import abcde.known.unknown.who.OfferwallBottomSheetBinding
import android.view.View
import com.velvera.offerwall.app.R
import com.velvera.offerwall.app.shared.base.bottomsheet.OfferwallBaseBottomSheetFragment
import com.velvera.offerwall.app.shared.model.OfferwallProvider

/** The special reward offer; its button hands the offer to [onSelected]. */
class OfferwallBottomSheetSpecialOfferDetails : OfferwallBaseBottomSheetFragment<OfferwallBottomSheetBinding>(
    OfferwallBottomSheetBinding::inflate, showTransparentBackground = true
) {
    private var provider: OfferwallProvider? = null
    private var onSelected: (OfferwallProvider?) -> Unit = {}

    companion object {
        /**
         * Stores the offer and callback as plain fields after construction, so they must be given
         * here before the sheet is shown.
         */
        fun newInstance(provider: OfferwallProvider, onSelected: (OfferwallProvider?) -> Unit) =
            OfferwallBottomSheetSpecialOfferDetails().also { it.provider = provider; it.onSelected = onSelected }
    }

    override fun setVariables() {
        // The body joins description and reward with a newline and skips null parts: description
        // "Play 3 levels" with a null reward gives "Play 3 levels".
        binding.fill(null, getString(R.string.offerwall_special_reward), provider?.title,
            listOfNotNull(provider?.description, provider?.reward).joinToString("\n"), getString(R.string.offerwall_start_offer), true)
        binding.button.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        dismiss()
        if (view == binding.button) onSelected(provider)
    }
}
