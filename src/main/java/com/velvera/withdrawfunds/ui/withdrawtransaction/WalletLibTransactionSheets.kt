/*
 * Shows three bottom sheets on the common layout that send events to the transaction view model
 * and react to the state it publishes. Each sheet's render looks only at states whose loadingState
 * key names the request that sheet sends, then shows the result or passes the error message to
 * bindContent and stays open. The history sheet lists withdrawals and, when one with shareStatus
 * PENDING is tapped, posts a fragment result to the activity and closes. The code and face sheets
 * report to the callback given to newInstance: true after the server confirms, false when closed.
 */
package com.velvera.withdrawfunds.ui.withdrawtransaction

import abcde.known.unknown.who.WalletLibBottomsheetCommonBinding
import abcde.known.unknown.who.WalletLibListAdapter
import abcde.known.unknown.who.show
import android.view.View
import androidx.core.os.bundleOf
import com.velvera.withdrawfunds.R
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.shared.base.WalletLibAdvanceBaseViewModel.LoadingState
import com.velvera.withdrawfunds.shared.base.bottomsheetbase.WalletLibAdvanceBaseBottomSheetFragment
import com.velvera.withdrawfunds.ui.home.model.WalletLibAppConfig
import com.velvera.withdrawfunds.ui.withdrawtransaction.event.WalletLibTransactionEvent
import com.velvera.withdrawfunds.ui.withdrawtransaction.model.WalletLibTransactionHistory
import com.velvera.withdrawfunds.ui.withdrawtransaction.state.WalletLibTransactionState
import com.velvera.withdrawfunds.ui.withdrawtransaction.viewmodel.WalletLibTransactionViewModel

/** A wallet sheet on the plain common layout, driven by the transaction view model. */
abstract class WalletLibTransactionSheet : WalletLibAdvanceBaseBottomSheetFragment<WalletLibBottomsheetCommonBinding, WalletLibTransactionEvent,
        WalletLibTransactionState, WalletLibTransactionViewModel>(WalletLibBottomsheetCommonBinding::inflate, WalletLibTransactionViewModel::class.java)

/** The user's withdrawals; tapping one still waiting to be shared asks the home for the share reminder. */
class WalletLibBottomSheetTransactionHistory : WalletLibTransactionSheet() {
    /**
     * Each row is one text line. The amount goes through WalletLibInitializer.money as its
     * toString form, so 12.5 passes "12.5" and a null amount passes "null". The other null fields
     * show as empty text.
     */
    private val adapter = object : WalletLibListAdapter<WalletLibTransactionHistory>({
        "${WalletLibInitializer.money(it.amount.toString())} · ${it.providerName.orEmpty()} · ${it.status.orEmpty()} · ${it.date.orEmpty()}"
    }) {
        // Runs for a tapped row with that row's item.
        override fun onItemClick(view: View, position: Int, item: WalletLibTransactionHistory) {
            // Only the exact value "PENDING" reacts. A null or any other share status ignores the
            // tap and leaves the sheet open.
            if (item.shareStatus != "PENDING") return
            // The result is set on the activity's fragment manager, so a listener registered there
            // for this key gets the tapped item. The item can go into the bundle because the
            // history model is Parcelable.
            requireActivity().supportFragmentManager.setFragmentResult(
                "wallet_result_type_transaction_update", bundleOf("action_type_share_pending_reminder" to item)
            )
            // Closes only after the result is posted, so a tap on a non-pending row never closes
            // the sheet.
            dismiss()
        }
    }

    /**
     * Sets up the list and starts the history request. The rows only appear later, through render.
     */
    override fun setVariables() {
        binding.headerView.setText(R.string.wallet_lib_history)
        binding.closeButton.setOnClickListener(this)
        binding.recyclerView.show()
        binding.recyclerView.adapter = adapter
        // The view model tags this request "getTransactionHistory", which is the key render waits
        // for.
        viewModel.eventHandler.handleEvent(WalletLibTransactionEvent.LoadHistory)
    }

    /**
     * States tagged PROCESSING, or with any phase other than COMPLETED and ERROR, fall to the
     * empty branch, so the sheet keeps what it already shows.
     */
    override fun render(state: WalletLibTransactionState) {
        // The state carries the key of the last request. This check drops states that belong to
        // the other transaction calls.
        if (state.loadingState.first != "getTransactionHistory") return
        when (state.loadingState.second) {
            // The list is replaced with the history from the state.
            LoadingState.COMPLETED -> adapter.submitList(state.history)
            LoadingState.ERROR -> bindContent(message = state.errorMessage)
            else -> {}
        }
    }

    /**
     * Only the close button has this listener, so every click here closes the sheet.
     */
    override fun onClick(v: View?) = dismiss()

    companion object {
        fun newInstance(appsConfigData: WalletLibAppConfig?) = WalletLibBottomSheetTransactionHistory()
    }
}

/** The code the server sent for this withdraw; true once the server accepts it. */
class WalletLibBottomSheetVerifyCode : WalletLibTransactionSheet() {
    /**
     * Set only through newInstance. If it is null, the sheet still closes on success or close but
     * reports nothing.
     */
    private var callback: ((Boolean) -> Unit)? = null

    /**
     * Shows the input field and a submit button. The sheet sends nothing until submit is pressed.
     */
    override fun setVariables() {
        binding.headerView.setText(R.string.wallet_lib_verify_code_title)
        binding.inputView.show()
        binding.actionButton.setText(R.string.wallet_lib_submit)
        binding.actionButton.show()
        binding.actionButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    /**
     * A failed check keeps the sheet open with the error, so the user can fix the code and submit
     * again.
     */
    override fun render(state: WalletLibTransactionState) {
        if (state.loadingState.first != "verifyWithdrawCode") return
        when (state.loadingState.second) {
            // Reports true only for a COMPLETED state tagged "verifyWithdrawCode", that is, after
            // the server has accepted the code.
            LoadingState.COMPLETED -> { dismiss(); callback?.invoke(true) }
            LoadingState.ERROR -> bindContent(message = state.errorMessage)
            else -> {}
        }
    }

    /**
     * Only the action button and the close button are wired to this handler. Any view other than
     * the action button counts as a close.
     */
    override fun onClick(v: View?) {
        // The typed text is trimmed and sent as it is, so " 1234 " goes out as "1234". An empty
        // field goes out as an empty code, because there is no check here.
        if (v == binding.actionButton) viewModel.eventHandler.handleEvent(WalletLibTransactionEvent.VerifyCode(binding.inputView.text.toString().trim()))
        else { dismiss(); callback?.invoke(false) }
    }

    companion object {
        fun newInstance(callback: (Boolean) -> Unit) = WalletLibBottomSheetVerifyCode().also { it.callback = callback }
    }
}

/** Asks the host for a face check (FaceTec) and reports a passed one to the server; true when both succeed. */
class WalletLibBottomSheetVerifyFaceTec : WalletLibTransactionSheet() {
    /**
     * Set only through newInstance. If it is null, the outcome is simply not reported.
     */
    private var callback: ((Boolean) -> Unit)? = null

    /**
     * Fills the content area before any request, so the sheet first explains the face check and
     * waits for the action button.
     */
    override fun setVariables() {
        bindContent(icon = R.drawable.g, title = getString(R.string.wallet_lib_face_check_title), message = getString(R.string.wallet_lib_face_check_message))
        binding.actionButton.setText(R.string.d)
        binding.actionButton.show()
        binding.actionButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    /**
     * Waits for the server reply to VerifyFace. The host's own face check result arrives through
     * the callback in onClick instead.
     */
    override fun render(state: WalletLibTransactionState) {
        // Skips the states of the other transaction requests.
        if (state.loadingState.first != "verifyFaceCheck") return
        when (state.loadingState.second) {
            LoadingState.COMPLETED -> { dismiss(); callback?.invoke(true) }
            LoadingState.ERROR -> bindContent(message = state.errorMessage)
            else -> {}
        }
    }

    override fun onClick(v: View?) {
        // Closing reports false and stops, so no face check starts.
        if (v != binding.actionButton) { dismiss(); callback?.invoke(false); return }
        // A passed host check sends VerifyFace, and its outcome comes back through render. A
        // failed check only shows the failure message: the sheet stays open, the callback is not
        // called, and the button can be pressed again.
        WalletLibInitializer.requestFaceVerification { passed ->
            if (passed) viewModel.eventHandler.handleEvent(WalletLibTransactionEvent.VerifyFace)
            else bindContent(message = getString(R.string.wallet_lib_face_check_failed))
        }
    }

    companion object {
        fun newInstance(callback: (Boolean) -> Unit) = WalletLibBottomSheetVerifyFaceTec().also { it.callback = callback }
    }
}
