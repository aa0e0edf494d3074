/*
 * Two read-only sheets for payment proofs. The list sheet first shows the proofs already in the
 * wallet info, then replaces them with a fresh list from the server. The detail sheet shows one
 * proof. A tap in the list does not open the detail itself; it posts the proof as a fragment
 * result to the activity's fragment manager under the transaction-update key.
 */
package com.velvera.withdrawfunds.ui.paymentproof

import abcde.known.unknown.who.WalletLibBottomsheetCommonBinding
import abcde.known.unknown.who.WalletLibListAdapter
import abcde.known.unknown.who.show
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.velvera.withdrawfunds.R
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.shared.base.bottomsheetbase.WalletLibBaseBottomSheetFragment
import com.velvera.withdrawfunds.ui.home.model.WalletLibAppConfig
import com.velvera.withdrawfunds.ui.paymentproof.model.WalletLibProofOfPayment
import kotlinx.coroutines.launch

/** All payment proofs from the server; a tap asks the wallet home to open one. */
class WalletLibBottomSheetPaymentProof : WalletLibBaseBottomSheetFragment<WalletLibBottomsheetCommonBinding>(WalletLibBottomsheetCommonBinding::inflate) {
    private var walletInfo: WalletLibAppConfig? = null

    override fun setVariables() {
        binding.headerView.setText(R.string.wallet_lib_proofs)
        binding.closeButton.setOnClickListener(this)
        binding.recyclerView.show()
        // Each row reads user · amount · provider, and any missing part is left empty between the
        // dots.
        val adapter = object : WalletLibListAdapter<WalletLibProofOfPayment>({ "${it.userName.orEmpty()} · ${it.amount.orEmpty()} · ${it.providerName.orEmpty()}" }) {
            override fun onItemClick(view: View, position: Int, item: WalletLibProofOfPayment) =
                requireActivity().supportFragmentManager.setFragmentResult(
                    "wallet_result_type_transaction_update", bundleOf("action_type_show_payment_proof_popup" to item)
                )
        }
        binding.recyclerView.adapter = adapter
        adapter.submitList(walletInfo?.proofOfPayments)
        lifecycleScope.launch {
            val response = WalletLibInitializer.call({ getPaymentProofs(it) })
            // On failure the cached list stays and the message is shown in the sheet's content.
            if (response?.status == true) adapter.submitList(response.result) else bindContent(message = response?.statusText ?: getString(R.string.V))
        }
    }

    override fun onClick(v: View?) = dismiss()

    companion object {
        // With null wallet info, the list starts empty until the server replies.
        fun newInstance(walletInfo: WalletLibAppConfig?) = WalletLibBottomSheetPaymentProof().also { it.walletInfo = walletInfo }
    }
}

class WalletLibBottomSheetProofDetails : WalletLibBaseBottomSheetFragment<WalletLibBottomsheetCommonBinding>(WalletLibBottomsheetCommonBinding::inflate) {
    private var proof: WalletLibProofOfPayment? = null

    override fun setVariables() {
        // The message shows the provider name and the date on two lines.
        bindContent(title = proof?.userName, message = "${proof?.providerName.orEmpty()}\n${proof?.date.orEmpty()}")
        // The amount row appears only when the proof has an amount, with the currency format in
        // front.
        proof?.amount?.let { binding.amountView.text = WalletLibInitializer.money(it); binding.amountView.show() }
        binding.closeButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) = dismiss()

    companion object {
        fun newInstance(proof: WalletLibProofOfPayment?) = WalletLibBottomSheetProofDetails().also { it.proof = proof }
    }
}
