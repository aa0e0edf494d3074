/*
 * A child sheet that shows the exclusive content info passed through newInstance and tells its
 * host how it was closed. The close button and btnClose post
 * "close_exclusive_content_popup_dialog", and btnGoToHome posts "close_and_go_to_home". Each of
 * these goes to the activity's fragment manager under the key the host listens on, and the sheet
 * then dismisses itself. The toolbar info button only dismisses and posts nothing.
 */
package com.velvera.invitefriends.ui.exclusivecontent

import abcde.known.unknown.who.ReferralLibBaseBottomSheetDialogFragment
import abcde.known.unknown.who.ReferralLibBottomsheetExclusiveContentInfoBinding
import abcde.known.unknown.who.ToolbarHost
import android.os.Bundle
import android.view.View
import com.velvera.invitefriends.shared.extension.avoidDoubleClick
import com.velvera.invitefriends.ui.exclusivecontent.model.ReferralLibExclusiveContentInfo

class ReferralLibBottomSheetExclusiveContentInfo: ReferralLibBaseBottomSheetDialogFragment<ReferralLibBottomsheetExclusiveContentInfoBinding>(ReferralLibBottomsheetExclusiveContentInfoBinding::inflate, isBottomSheet = true, isBlurBackground = true), View.OnClickListener {
    /**
     * Null when newInstance was given null; it is bound to the layout as it is.
     */
    private var info: ReferralLibExclusiveContentInfo? = null
    companion object {
        fun newInstance(info: ReferralLibExclusiveContentInfo?) =
            ReferralLibBottomSheetExclusiveContentInfo().apply { setInfo(info) }
    }

    private fun setInfo(info: ReferralLibExclusiveContentInfo?) {
        this.info = info
    }

    override fun getToolbar(): ToolbarHost {
        return mBinding.layoutToolbar
    }

    override fun initView() {
        super.initView()

        mBinding.setClickListener(this@ReferralLibBottomSheetExclusiveContentInfo)
        // The info is bound once during view setup, so later changes to the field are not shown.
        mBinding.setInfo(info)
    }

    override fun onClick(view: View?) {
        view?.avoidDoubleClick()
        if (view == getToolbar().btnInfo) {
            dismiss()
        } else if (view == getToolbar().closeButton) {
            // The result goes to the activity's fragment manager and not to the child manager this
            // sheet was shown on, because the host registered its listener there.
            requireActivity().supportFragmentManager.setFragmentResult(
                "result_type_exclusive_content_popup",
                Bundle().apply {
                    putBoolean("close_exclusive_content_popup_dialog", true)
                }
            )
            dismiss()
        } else if (view == mBinding.btnGoToHome) {
            // The host dismisses itself when it gets this key, so this button closes both sheets.
            requireActivity().supportFragmentManager.setFragmentResult(
                "result_type_exclusive_content_popup",
                Bundle().apply {
                    putBoolean("close_and_go_to_home", true)
                }
            )
            dismiss()
        } else if (view == mBinding.btnClose) {
            requireActivity().supportFragmentManager.setFragmentResult(
                "result_type_exclusive_content_popup",
                Bundle().apply {
                    putBoolean("close_exclusive_content_popup_dialog", true)
                }
            )
            dismiss()
        }
    }
}
