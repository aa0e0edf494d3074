/*
 * A bottom-sheet message whose content and callbacks are handed to newInstance and kept in fields
 * until the view is built. setVariables fills the layout and routes both buttons to onClick, which
 * dismisses the sheet before running the matching callback. onDismiss then runs the dismiss
 * callback and restores focus.
 */
package com.velvera.offerwall.app.shared.bottomsheet

import abcde.known.unknown.who.OfferwallBottomSheetBinding
import android.content.DialogInterface
import android.view.View
import com.velvera.offerwall.app.shared.base.bottomsheet.OfferwallBaseBottomSheetFragment

/** The offerwall's message sheet: icon, header, title, message, one button and an optional close. */
class OfferwallBottomSheetDialog : OfferwallBaseBottomSheetFragment<OfferwallBottomSheetBinding>(OfferwallBottomSheetBinding::inflate) {
    private var icon: Int? = null
    private var headerTitle: String? = null
    private var title: String? = null
    private var message: String? = null
    private var buttonText: String? = null
    /**
     * Null counts as false in setVariables, so only true shows the close button.
     */
    private var isShowClose: Boolean? = null
    private var onButtonCallback: (() -> Unit)? = null
    private var onCloseCallback: (() -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null
    private var viewToFocus: View? = null

    companion object {
        fun newInstance(
            icon: Int? = null, headerTitle: String? = null, title: String? = null, message: String? = null,
            buttonText: String? = null, isShowClose: Boolean? = false, onButtonCallback: (() -> Unit)? = null,
            onCloseCallback: (() -> Unit)? = null, onDismissCallback: (() -> Unit)? = null, viewToFocus: View? = null
        ) = OfferwallBottomSheetDialog().also {
            it.icon = icon; it.headerTitle = headerTitle; it.title = title; it.message = message; it.buttonText = buttonText
            it.isShowClose = isShowClose; it.onButtonCallback = onButtonCallback; it.onCloseCallback = onCloseCallback
            it.onDismissCallback = onDismissCallback; it.viewToFocus = viewToFocus
        }
    }

    override fun setVariables() {
        binding.fill(icon, headerTitle, title, message, buttonText, isShowClose == true)
        binding.button.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        dismiss()
        // Any other view, which here can only be the close button, runs the close callback.
        if (view == binding.button) onButtonCallback?.invoke() else onCloseCallback?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, so it follows either button as well as a swipe or back press.
        onDismissCallback?.invoke()
        // Gives focus back to the chosen view once the sheet is gone.
        viewToFocus?.requestFocus()
    }
}
