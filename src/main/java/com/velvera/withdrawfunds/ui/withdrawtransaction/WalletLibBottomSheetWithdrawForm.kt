/*
 * Shows a full-screen, cancelable bottom sheet that builds a withdrawal form from the provider's
 * input fields, checks the amount and sends a withdraw request through the view model. The
 * adapter's items hold the entered values, and validation, the confirmation summary and every
 * request read them. A tap on the withdraw button runs validateForm and then opens a confirmation
 * sheet. A positive answer there sends RequestMoneyWithdraw. render follows the
 * "requestMoneyWithdrawNew" loading state and may open a verify-code or FaceTec sheet, which sends
 * the same items again. On completion render posts the amount as an activity-level fragment result
 * and dismisses.
 */
package com.velvera.withdrawfunds.ui.withdrawtransaction

import abcde.known.unknown.who.InputValidator
import abcde.known.unknown.who.OnItemActionListener
import abcde.known.unknown.who.KeyboardUtils
import abcde.known.unknown.who.WalletLibBottomsheetWithdrawFormBinding
import abcde.known.unknown.who.WithdrawInputAdapter
import abcde.known.unknown.who.gone
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.onSingleClick
import abcde.known.unknown.who.show
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.velvera.withdrawfunds.R
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.shared.base.WalletLibAdvanceBaseViewModel
import com.velvera.withdrawfunds.shared.base.bottomsheetbase.WalletLibAdvanceBaseBottomSheetFragment
import com.velvera.withdrawfunds.ui.home.model.WalletLibAppConfig
import com.velvera.withdrawfunds.ui.home.model.WalletLibProvider
import com.velvera.withdrawfunds.ui.withdrawtransaction.event.WalletLibTransactionEvent
import com.velvera.withdrawfunds.ui.withdrawtransaction.model.WalletLibInputFormat
import com.velvera.withdrawfunds.ui.withdrawtransaction.state.WalletLibTransactionState
import com.velvera.withdrawfunds.ui.withdrawtransaction.viewmodel.WalletLibTransactionViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener so the layout can send clicks here once initVariables sets
 * binding.handler to this.
 */
class WalletLibBottomSheetWithdrawForm :
    WalletLibAdvanceBaseBottomSheetFragment<WalletLibBottomsheetWithdrawFormBinding, WalletLibTransactionEvent, WalletLibTransactionState, WalletLibTransactionViewModel>(
        WalletLibBottomsheetWithdrawFormBinding::inflate,
        WalletLibTransactionViewModel::class.java,
        isCancelable = true,
        isFullScreen = true
    ), View.OnClickListener , OnItemActionListener {

        /**
         * Stays null until newInstance sets it or initVariables reads it back from the arguments.
         */
        private var appConfig: WalletLibAppConfig? = null

        private var walletProvider: WalletLibProvider? = null

    companion object Builder{

        fun newInstance(
            userWalletInfo: WalletLibAppConfig?,
            walletProvider: WalletLibProvider?,
        ): WalletLibBottomSheetWithdrawForm {
            // The config and provider are set as fields, and kept in the arguments for a form the
            // system recreates.
            val fragment = WalletLibBottomSheetWithdrawForm()
            fragment.appConfig = userWalletInfo
            fragment.walletProvider = walletProvider
            // The keys must match the ones initVariables reads with BundleCompat.getParcelable, or
            // a recreated form gets no config or provider.
            fragment.arguments = bundleOf("appConfig" to userWalletInfo, "walletProvider" to walletProvider)
            return fragment
        }
    }

    //region Variable
    private var confirmationSheet: WalletLibBottomSheetWithdrawConfirmation? = null
    /**
     * Kept in a field so a repeated face-verification request can dismiss the sheet already
     * showing before it opens another.
     */
    private var faceTecSheet: WalletLibBottomSheetVerifyFaceTec? = null
    //endregion

    //region Override


    override fun initVariables() {
        super.initVariables()
        arguments?.let {
            // Arguments are read only when a field is still null, so objects passed through
            // newInstance win over their bundled copies.
            if (appConfig == null) appConfig = BundleCompat.getParcelable(it, "appConfig", WalletLibAppConfig::class.java)
            if (walletProvider == null) walletProvider = BundleCompat.getParcelable(it, "walletProvider", WalletLibProvider::class.java)
        }
        binding?.handler = this
        binding?.config = appConfig
        // The balance is read once here and is not updated while the sheet stays open.
        binding?.updatedBalance = WalletLibInitializer.getUpdatedBalance()
        binding?.walletProvider = walletProvider

        // Initialize dynamic form
        val formFields = binding?.walletProvider?.withdrawInputFields
        // Reads the fields from the binding's walletProvider, so this call has to come after that
        // binding assignment above.
        bindFormFields(formFields)
    }

    private fun bindFormFields(formFields: List<WalletLibInputFormat>?) {
        // A null or empty list hides bottomSection and shows txtErrorMessage instead, and no
        // adapter is created. A non-empty list is copied into a mutable list for the adapter.
        if (!formFields.isNullOrEmpty()) {
            binding?.txtErrorMessage?.hide()
            binding?.bottomSection?.show()
            binding?.adapter = WithdrawInputAdapter(formFields.toMutableList())

        } else {
            binding?.bottomSection?.hide()
            binding?.txtErrorMessage?.show()
        }
    }

    /**
     * Only a DOUBLE field whose fieldType is "amout" is checked, and only an invalid amount sets
     * hasError and the message. Every other input type gets hasError cleared. With no adapter or
     * no items it returns true. Example: items [TEXT accountName, DOUBLE amout that
     * isInvalidAmount rejects] gives TEXT hasError=false, amout flagged, result false.
     */
    fun validateForm():Boolean {
        var isFormValid = true

         binding?.adapter?.items?.forEach {

            when(it.filedInputType){

                WalletLibInputFormat.InputFiledType.DOUBLE->{
                if (it.fieldType == "amout"){

                    if (InputValidator.isInvalidAmount(it.fieldInputValue)){
                        it.hasError = true
                        it.nonInputErrorMessage = getString(R.string.lib_please_enter_your_withdraw_amount)
                        isFormValid = false
                    }
                }
                }
                else->{
                    it.hasError = false
                }

            }

        }

        return isFormValid
    }

    //region Render

    override fun onClick(v: View?) {
        v?.onSingleClick()
        when (v) {
            binding?.header?.btnClose -> {
                // Calls resetFields on the provider before dismissing, as the completed branch of
                // render also does.
                binding?.walletProvider?.resetFields()
                dismiss()
            }

            binding?.btnWithdraw -> {
                if (validateForm()) {

                    // The dialog's decor view becomes parentView of the confirmation sheet. It is
                    // null when the dialog or its window does not exist.
                    showWithdrawConfirmation(dialog?.window?.peekDecorView())

                } else {
                    // validateForm changes items without notifying the adapter, so a full refresh
                    // is needed for the error flags and messages to show.
                    binding?.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onItemAction(
        view: View?, position: Int?, actionType: Int?, vararg objects: Any?
    ) {

    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hides the keyboard before the base dismissal runs. requireActivity throws if the
        // fragment is no longer attached.
        KeyboardUtils.hideKeyboard(requireActivity())
        super.onDismiss(dialog)
    }

    override fun render(state: WalletLibTransactionState) {
        // Only the "requestMoneyWithdrawNew" loading key is handled, and states for any other key
        // are ignored.
        when (state.loadingState.first) {
            "requestMoneyWithdrawNew" -> {
                when (state.loadingState.second) {
                    WalletLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        binding?.progressView?.gone()
                        binding?.viewDisabled?.gone()
                        binding?.btnWithdraw?.setEnabled(true)
                        // Posts the "amout" value under "action_type_withdraw_claim" on the
                        // activity's fragment manager, so listeners outside this sheet receive it.
                        // If there is no such field or the value is null, nothing is posted, yet
                        // the fields are still reset and the sheet dismissed.
                        binding?.adapter?.items?.firstOrNull { it.fieldType == "amout" }?.fieldInputValue?.let {
                            val bundle = Bundle()
                            bundle.putString("action_type_withdraw_claim", it)
                            requireActivity().supportFragmentManager.setFragmentResult(
                                "wallet_result_type_transaction_update", bundle
                            )
                        }
                        binding?.walletProvider?.resetFields()
                        dismiss()
                    }

                    // The overlay and disabled button block further taps while the request is in
                    // flight.
                    WalletLibAdvanceBaseViewModel.LoadingState.PROCESSING -> {
                        binding?.viewDisabled?.show()
                        binding?.progressView?.show()
                        binding?.btnWithdraw?.setEnabled(false)
                    }

                    // Every failure branch restores the controls first, so the user can retry
                    // after the dialog.
                    WalletLibAdvanceBaseViewModel.LoadingState.ERROR -> {
                        binding?.viewDisabled?.gone()
                        binding?.progressView?.gone()
                        binding?.btnWithdraw?.setEnabled(true)
                        showCustomDialog(
                            title = getString(R.string.lib_error_dialog_title), message = state.errorMessage,
                            buttonText = getString(R.string.lib_error_dialog_button))
                    }

                    // A verification code is needed. On success the verify sheet sends the same
                    // request again.
                    WalletLibAdvanceBaseViewModel.LoadingState.NEED_VERIFICATION -> {
                        binding?.viewDisabled?.gone()
                        binding?.progressView?.gone()
                        binding?.btnWithdraw?.setEnabled(true)
                        showVerifyCodeDialog()
                    }

                    WalletLibAdvanceBaseViewModel.LoadingState.NEED_FACE_VERIFICATION -> {
                        binding?.viewDisabled?.gone()
                        binding?.progressView?.gone()
                        binding?.btnWithdraw?.setEnabled(true)
                        showFaceTecVerification()
                    }

                    else -> {}
                }
            }
        }
    }
    //endregion


    //region Show Alert
    fun showVerifyCodeDialog() {
        WalletLibBottomSheetVerifyCode.newInstance {

            // Only a true result sends the request again, and nothing happens when the items or
            // the provider are null.
            if (it)
                binding?.adapter?.items?.let { formFields ->

                    binding?.walletProvider?.let { provider ->

                        viewModel.eventHandler.handleEvent(
                            WalletLibTransactionEvent.RequestMoneyWithdraw(
                                formFields, provider
                            )
                        )

                    }
                }
        }.showSheet(childFragmentManager)
    }

    fun showFaceTecVerification() {
        // Close existing FaceTec bottom sheet if it's open
        faceTecSheet?.let {
            // Dismisses a FaceTec sheet that is still showing, so two never stack.
            if (it.dialog?.isShowing == true) {
                it.dismiss()
            }
        }

        // Create new FaceTec bottom sheet instance
        faceTecSheet = WalletLibBottomSheetVerifyFaceTec.newInstance { verificationSuccess ->
            if (verificationSuccess) {
                // Sends the request only after verification succeeds and only when both the items
                // and the provider exist.
                binding?.adapter?.items?.let { formFields ->
                    binding?.walletProvider?.let { provider ->
                        // Show progress before submitting the request
                        lifecycleScope.launch {
                            // The controls are locked before the 500 ms wait, which stops a second
                            // tap from going in before render gets PROCESSING. The coroutine runs
                            // in lifecycleScope and is cancelled if the fragment is destroyed
                            // during the delay.
                            binding?.viewDisabled?.show()
                            binding?.progressView?.show()
                            binding?.btnWithdraw?.setEnabled(false)

                            // Short delay before submitting the request
                            delay(500)

                            viewModel.eventHandler.handleEvent(
                                WalletLibTransactionEvent.RequestMoneyWithdraw(formFields, provider)
                            )
                        }
                    }
                }
            }
        }
        // The sheet is shown through childFragmentManager, so it belongs to this form.
        faceTecSheet?.showSheet(childFragmentManager)
    }

    fun showWithdrawConfirmation(parentView: View?) {
        // Close existing confirmation dialog if it's open
        confirmationSheet?.let {
            if (it.dialog?.isShowing == true) {
                it.dismiss()
            }
        }
        // If a field is missing, the summary falls back to an empty account name and an amount of
        // "0".
        val accountName = binding?.adapter?.items?.firstOrNull { it.fieldType == "accountName" }?.fieldInputValue ?: ""
        val amount = binding?.adapter?.items?.firstOrNull { it.fieldType == "amout" }?.fieldInputValue ?: "0"
        
        // Create new confirmation dialog instance
        confirmationSheet = WalletLibBottomSheetWithdrawConfirmation.newInstance(
            accountName = accountName,
            amount = amount,
            providerImage = walletProvider?.image,
            parentView = parentView
        )
        
        // The callback is attached after newInstance and before the sheet is shown. A true result
        // sends the current items, and render then handles the outcome.
        confirmationSheet?.setCallback {
            if (it) {
                binding?.adapter?.items?.let { formFields ->
                    binding?.walletProvider?.let { provider ->
                        viewModel.eventHandler.handleEvent(
                            WalletLibTransactionEvent.RequestMoneyWithdraw(formFields, provider)
                        )
                    }
                }
            }
        }
        
        confirmationSheet?.showSheet(childFragmentManager)
    }

    //endregion

}
