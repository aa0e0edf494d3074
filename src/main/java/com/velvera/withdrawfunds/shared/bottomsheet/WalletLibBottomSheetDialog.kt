/*
 * A general message bottom sheet. newInstance sets its content and three callbacks as plain fields
 * before it is shown. setVariables binds them and leaves the amount and the action button
 * untouched unless values were given. A click runs the button or close callback and then
 * dismisses, and dismissing in turn runs the dismiss callback.
 */
package com.velvera.withdrawfunds.shared.bottomsheet

import abcde.known.unknown.who.WalletLibBottomsheetCommonBinding
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.show
import android.content.DialogInterface
import android.view.View
import com.velvera.withdrawfunds.shared.base.bottomsheetbase.WalletLibBaseBottomSheetFragment

/** The wallet's message sheet: icon, title, message, amount and one button. */
class WalletLibBottomSheetDialog : WalletLibBaseBottomSheetFragment<WalletLibBottomsheetCommonBinding>(WalletLibBottomsheetCommonBinding::inflate) {
    private var icon: Int? = null
    private var headerTitle: String? = null
    private var title: String? = null
    private var message: String? = null
    private var amount: String? = null
    private var buttonText: String? = null
    /**
     * Only true shows the close button; null and false hide it.
     */
    private var isShowClose: Boolean? = null
    private var onButtonCallback: (() -> Unit)? = null
    private var onCloseCallback: (() -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null

    override fun setVariables() {
        bindContent(icon, title, message)
        binding.headerView.text = headerTitle
        // A null amount leaves the amount view as it is.
        amount?.let { binding.amountView.text = it; binding.amountView.show() }
        if (isShowClose == true) binding.closeButton.show() else binding.closeButton.hide()
        buttonText?.let { binding.actionButton.text = it; binding.actionButton.show() }
        binding.closeButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Any view other than the action button counts as close. For a button tap the order is:
        // button callback, then dismissal, then onDismissCallback.
        if (v == binding.actionButton) onButtonCallback?.invoke() else onCloseCallback?.invoke()
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Also runs when the sheet is closed by swipe or back, where neither click callback runs.
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(
            icon: Int?, headerTitle: String?, title: String?, message: String?, amount: String?, buttonText: String?,
            isShowClose: Boolean?, onButtonCallback: (() -> Unit)?, onCloseCallback: (() -> Unit)?,
            onDismissCallback: (() -> Unit)?, windowDecorView: View?
        ) = WalletLibBottomSheetDialog().also {
            it.icon = icon; it.headerTitle = headerTitle; it.title = title; it.message = message; it.amount = amount
            it.buttonText = buttonText; it.isShowClose = isShowClose; it.onButtonCallback = onButtonCallback
            it.onCloseCallback = onCloseCallback; it.onDismissCallback = onDismissCallback
        }
    }
}
