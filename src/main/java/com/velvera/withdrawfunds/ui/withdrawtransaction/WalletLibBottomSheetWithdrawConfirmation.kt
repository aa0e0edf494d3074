/*
 * Shows a bottom sheet asking the user to confirm a withdrawal, displaying the account name,
 * amount and provider image given to newInstance. The caller registers a callback through
 * setCallback, and pressing the confirm button invokes it with true and dismisses the sheet.
 */
package com.velvera.withdrawfunds.ui.withdrawtransaction

import abcde.known.unknown.who.WalletLibBottomSheetWithdrawConfirmationBinding
import abcde.known.unknown.who.WalletLibViewUtils
import android.view.View
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.shared.base.bottomsheetbase.WalletLibBaseBottomSheetFragment

class WalletLibBottomSheetWithdrawConfirmation :
    WalletLibBaseBottomSheetFragment<WalletLibBottomSheetWithdrawConfirmationBinding>({
        WalletLibBottomSheetWithdrawConfirmationBinding.inflate(it)

    }, false, false, false, false, true), View.OnClickListener {

    private var amount: String? = null
    private var accountName: String? = null
    private var providerImage: String? = null
    private var parentView: View? = null

    private var callback: ((Boolean) -> Unit)? = null

    override fun initVariables() {
        super.initVariables()

        // Posting defers the blur until after the root view is laid out, so the height passed to
        // blurBackground is the laid-out height.
        binding.root.post {
            activity?.let { activity ->
                WalletLibViewUtils.blurBackground(activity, binding.root.height, parentView, binding.blurView)
            }
        }

        binding.setClickListener(this)

        binding.setAccountName(accountName)
        binding.setAmount(amount)

        binding.setWalletConfig(WalletLibInitializer.config())
        binding.setProviderImage(providerImage)
    }

    override fun onClick(v: View?) {

        v?.let {
            WalletLibViewUtils.applyClickEffect(it)
        }

        // Only btnConfirm is matched, so clicks on any other view get the click effect but do
        // nothing else.
        when (v) {
            binding.btnConfirm -> {
                // Handle "Confirm" button click
                callback?.invoke(true)
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Values go into instance fields that initVariables later binds into the layout.
         */
        fun newInstance(
            accountName: String?,
            amount: String?,
            providerImage: String?,
            parentView: View?
        ) =
            WalletLibBottomSheetWithdrawConfirmation().apply {
                this.accountName = accountName
                this.amount = amount
                this.providerImage = providerImage
                this.parentView = parentView
            }
    }

    // If no callback is set, confirming only dismisses the sheet.
    fun setCallback(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

}
