/*
 * Sheets for the sharing flow after a withdraw. The success sheet and the pending sheet return the
 * chosen platform, or a true/false answer, through callbacks. The template sheet opens the system
 * share chooser and records the share with the server. The claim sheet moves share rewards into
 * the balance and announces this as a fragment result. Each sheet gets its data as plain fields
 * from newInstance or setters before it is shown.
 */
package com.velvera.withdrawfunds.ui.sharerewards

import abcde.known.unknown.who.BaseWithdrawFundsBinding
import abcde.known.unknown.who.WalletLibBottomsheetCommonBinding
import abcde.known.unknown.who.WalletLibListAdapter
import abcde.known.unknown.who.show
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.velvera.withdrawfunds.R
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.builder.WalletLibInitializer.money
import com.velvera.withdrawfunds.shared.base.bottomsheetbase.WalletLibBaseBottomSheetFragment
import com.velvera.withdrawfunds.ui.home.fragment.WalletLibHomeFragment.Companion.SharePlatformType
import com.velvera.withdrawfunds.ui.home.model.WalletLibAppConfig
import com.velvera.withdrawfunds.ui.withdrawtransaction.model.WalletLibTransactionHistory
import kotlinx.coroutines.launch

/** Moves the share rewards into the balance, then tells the home (action_type_reward_claim). */
class WalletLibBottomSheetClaimReward : WalletLibBaseBottomSheetFragment<WalletLibBottomsheetCommonBinding>(WalletLibBottomsheetCommonBinding::inflate) {
    private var walletInfo: WalletLibAppConfig? = null

    override fun setVariables() {
        binding.headerView.setText(R.string.wallet_lib_claim_reward)
        binding.closeButton.setOnClickListener(this)
        // Missing or unparsable amounts count as zero: "0.75" shows the claim button, while "abc"
        // or null shows the no-reward message.
        val reward = walletInfo?.claimableReward?.toDoubleOrNull() ?: 0.0
        // A positive reward shows the formatted amount, with the claim button as the only action.
        if (reward > 0) {
            binding.amountView.text = money(walletInfo?.claimableReward)
            binding.amountView.show()
            binding.actionButton.setText(R.string.wallet_lib_claim_reward)
            binding.actionButton.show()
            binding.actionButton.setOnClickListener(this)
        } else bindContent(message = getString(R.string.wallet_lib_no_reward))
    }

    override fun onClick(v: View?) {
        // Clicks other than the claim button close the sheet.
        if (v != binding.actionButton) return dismiss()
        lifecycleScope.launch {
            // The claim sends only the session's user parameters.
            val response = WalletLibInitializer.call({ claimShareReward(it) })
            if (response?.status == true) {
                // On success, the result is posted through the activity's fragment manager before
                // dismissing; on failure, the sheet stays open with the server message.
                requireActivity().supportFragmentManager.setFragmentResult(
                    "wallet_result_type_transaction_update", bundleOf("action_type_reward_claim" to true)
                )
                dismiss()
            } else bindContent(message = response?.statusText ?: getString(R.string.V))
        }
    }

    companion object {
        fun newInstance(walletInfo: WalletLibAppConfig?) = WalletLibBottomSheetClaimReward().also { it.walletInfo = walletInfo }
    }
}

class WalletLibBottomSheetRewardClaimed : WalletLibBaseBottomSheetFragment<WalletLibBottomsheetCommonBinding>(WalletLibBottomsheetCommonBinding::inflate) {
    private var onClaimed: (() -> Unit)? = null

    fun setOnClaimedListener(listener: () -> Unit) { onClaimed = listener }

    override fun setVariables() {
        bindContent(icon = R.drawable.g, title = getString(R.string.wallet_lib_reward_claimed))
        binding.actionButton.setText(R.string.d)
        binding.actionButton.show()
        binding.actionButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        // Runs each time the sheet's view is set up, not on a click, so the listener must be set
        // before the sheet is shown.
        onClaimed?.invoke()
    }

    /**
     * Both buttons only close the sheet.
     */
    override fun onClick(v: View?) = dismiss()

    companion object {
        fun newInstance() = WalletLibBottomSheetRewardClaimed()
    }
}

/** A ready text to share on the chosen platform; sharing it earns the share reward. */
class WalletLibBottomSheetSharePlatformTemplate : WalletLibBaseBottomSheetFragment<WalletLibBottomsheetCommonBinding>(WalletLibBottomsheetCommonBinding::inflate) {
    private var rewardAmount = ""
    private var withdrawId = ""
    private var sharePlatformType = SharePlatformType.INSTAGRAM_POST
    private var callback: ((Boolean?) -> Unit)? = null

    override fun setVariables() {
        // The header is the platform's enum name in lower case with spaces: INSTAGRAM_STORY
        // becomes "instagram story".
        binding.headerView.text = sharePlatformType.name.lowercase().replace('_', ' ')
        bindContent(message = getString(R.string.wallet_lib_share_template, money(rewardAmount)))
        binding.actionButton.setText(R.string.f)
        binding.actionButton.show()
        binding.actionButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v != binding.actionButton) return dismiss()
        // Built again at click time, with the same text the sheet displays.
        val text = getString(R.string.wallet_lib_share_template, money(rewardAmount))
        // A failure to start the chooser is swallowed, and the server call below still runs.
        runCatching { startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)) }
        lifecycleScope.launch {
            // Recorded right after the chooser is launched, whether or not the user finishes
            // sharing.
            val response = WalletLibInitializer.call({ shareWithdrawReward(it) }, mapOf("withdrawId" to withdrawId, "platform" to sharePlatformType.name))
            if (response?.status != true) showToast(response?.statusText ?: getString(R.string.V))
            // Always passes a non-null Boolean, which is true only for a successful reply.
            callback?.invoke(response?.status == true)
            // The sheet closes only after the server replies, whatever the outcome.
            dismiss()
        }
    }

    companion object {
        fun newInstance(rewardAmount: String, withdrawId: String, sharePlatformType: SharePlatformType, callback: (Boolean?) -> Unit) =
            WalletLibBottomSheetSharePlatformTemplate().also {
                it.rewardAmount = rewardAmount; it.withdrawId = withdrawId; it.sharePlatformType = sharePlatformType; it.callback = callback
            }
    }
}

/** Shown after a withdraw: continue asks for the share-reward popup (true); a platform opens its template. */
class WalletLibBottomSheetWithdrawClaimedSuccessful : WalletLibBaseBottomSheetFragment<BaseWithdrawFundsBinding>(BaseWithdrawFundsBinding::inflate) {
    private var amount = ""
    private var callback: ((Boolean?) -> Unit)? = null
    private var sharePlatformCallback: ((SharePlatformType) -> Unit)? = null

    override fun setVariables() {
        // These setters fill the layout's binding variables; executePendingBindings applies them
        // now instead of on the next frame.
        binding.setConfig(WalletLibInitializer.config())
        binding.setAmount(amount)
        binding.setStatusText(getString(R.string.wallet_lib_share_hint))
        binding.setClickListener(this)
        // Close and the four share buttons are registered directly; continueButton is not among
        // them.
        listOf(binding.closeButton, binding.shareInstagramPost, binding.shareFacebookPost, binding.shareInstagramStory, binding.shareFacebookStory)
            .forEach { it.setOnClickListener(this) }
        binding.executePendingBindings()
    }

    override fun onClick(v: View?) {
        // Dismisses first. Then continue reports true, a platform button reports its platform, and
        // any other view, such as close, reports false.
        dismiss()
        when (v) {
            binding.continueButton -> callback?.invoke(true)
            binding.shareInstagramPost -> sharePlatformCallback?.invoke(SharePlatformType.INSTAGRAM_POST)
            binding.shareFacebookPost -> sharePlatformCallback?.invoke(SharePlatformType.FACEBOOK_POST)
            binding.shareInstagramStory -> sharePlatformCallback?.invoke(SharePlatformType.INSTAGRAM_STORY)
            binding.shareFacebookStory -> sharePlatformCallback?.invoke(SharePlatformType.FACEBOOK_STORY)
            else -> callback?.invoke(false)
        }
    }

    companion object {
        fun newInstance(amount: String, withdrawId: String, callback: (Boolean?) -> Unit, sharePlatformCallback: (SharePlatformType) -> Unit) =
            WalletLibBottomSheetWithdrawClaimedSuccessful().also {
                it.amount = amount; it.callback = callback; it.sharePlatformCallback = sharePlatformCallback
            }
    }
}

/** A withdraw not shared yet: pick a platform, or later (true: the home shows a reminder). */
class WalletLibBottomSheetWithdrawSharePending : WalletLibBaseBottomSheetFragment<WalletLibBottomsheetCommonBinding>(WalletLibBottomsheetCommonBinding::inflate) {
    private var transactionHistory: WalletLibTransactionHistory? = null
    private var callback: ((Boolean?) -> Unit)? = null
    private var sharePlatformCallback: ((SharePlatformType) -> Unit)? = null

    override fun setVariables() {
        // The title is the pending text, and the message is the transaction's provider name.
        bindContent(title = getString(R.string.wallet_lib_share_pending), message = transactionHistory?.providerName)
        // The amount goes through toString before formatting; a null amount leaves only the
        // currency prefix.
        binding.amountView.text = money(transactionHistory?.amount?.toString())
        binding.amountView.show()
        binding.recyclerView.show()
        // Offers every SharePlatformType value, labelled the same way as the template header.
        binding.recyclerView.adapter = object : WalletLibListAdapter<SharePlatformType>({ it.name.lowercase().replace('_', ' ') }) {
            override fun onItemClick(view: View, position: Int, item: SharePlatformType) {
                dismiss()
                // Dismisses before handing the platform to the callback.
                sharePlatformCallback?.invoke(item)
            }
        }.apply { submitList(SharePlatformType.values().toList()) }
        binding.actionButton.setText(R.string.wallet_lib_later)
        binding.actionButton.show()
        binding.actionButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        dismiss()
        // Later reports true; close only dismisses and runs no callback.
        if (v == binding.actionButton) callback?.invoke(true)
    }

    companion object {
        fun newInstance(transactionHistory: WalletLibTransactionHistory, callback: (Boolean?) -> Unit, sharePlatformCallback: (SharePlatformType) -> Unit) =
            WalletLibBottomSheetWithdrawSharePending().also {
                it.transactionHistory = transactionHistory; it.callback = callback; it.sharePlatformCallback = sharePlatformCallback
            }
    }
}
