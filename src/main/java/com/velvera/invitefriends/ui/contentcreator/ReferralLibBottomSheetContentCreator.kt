/*
 * A bottom sheet on the shared popup binding that shows one feature's title and description, built
 * through newInstance.
 */
package com.velvera.invitefriends.ui.contentcreator

import abcde.known.unknown.who.ReferralLibBaseBottomSheetDialogFragment
import abcde.known.unknown.who.ReferralLibPopupBinding
import android.view.View
import com.velvera.invitefriends.ui.home.model.ReferralLibFeature
import com.velvera.invitefriends.utility.ReferralLibViewUtil

/** The content-creator program: what it offers and a button to its link. */
class ReferralLibBottomSheetContentCreator :
    ReferralLibBaseBottomSheetDialogFragment<ReferralLibPopupBinding>(ReferralLibPopupBinding::inflate), View.OnClickListener {
    private var feature: ReferralLibFeature? = null

    companion object {
        fun newInstance(feature: ReferralLibFeature) = ReferralLibBottomSheetContentCreator().apply { this.feature = feature }
    }

    override fun getToolbar() = mBinding.layoutToolbar

    override fun initView() {
        // The third argument, the button text, is the title only when the feature has a link, and
        // null otherwise.
        mBinding.bind(feature?.title, feature?.description, feature?.link?.let { feature?.title })
        mBinding.setClickListener(this)
    }

    override fun onClick(v: View?) {
        // Any click closes the sheet. Only the main button opens the link first, and a null link
        // opens nothing.
        if (v == mBinding.btnGoToHome) feature?.link?.let { ReferralLibViewUtil.openLink(requireContext(), it) }
        dismiss()
    }
}
