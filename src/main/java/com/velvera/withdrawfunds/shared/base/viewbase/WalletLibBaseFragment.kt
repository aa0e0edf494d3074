/*
 * Base fragment for the wallet library's screens. A subclass supplies a binding factory, and the
 * base builds the view, binds an optional error page and toolbar, then opens bottom sheets on
 * request. Lifecycle order: onAttach stores the context; onCreate applies the theme and calls
 * initDATA; onCreateView calls parseArguments, builds the binding, binds the error page and
 * toolbar, then calls initUI. Every sheet helper returns early when the FragmentManager is
 * destroyed or has saved its state, and several keep a reference so a visible earlier sheet is
 * dismissed before a new one opens. The claimed-success and share-pending sheets both lead into
 * the share-template sheet, which reports rewarded shares through onShareRewarded.
 */
package com.velvera.withdrawfunds.shared.base.viewbase

import abcde.known.unknown.who.ErrorPageBinding
import abcde.known.unknown.who.ToolbarController
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.show

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.velvera.withdrawfunds.R
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.shared.bottomsheet.WalletLibBottomSheetDialog
import com.velvera.withdrawfunds.shared.model.EarningType
import com.velvera.withdrawfunds.shared.model.WalletLibEventState
import com.velvera.withdrawfunds.ui.home.bottomsheet.WalletLibBottomSheetAddProvider
import com.velvera.withdrawfunds.ui.home.bottomsheet.WalletLibBottomSheetCountrySelection
import com.velvera.withdrawfunds.ui.home.fragment.WalletLibHomeFragment
import com.velvera.withdrawfunds.ui.home.model.WalletLibAppConfig
import com.velvera.withdrawfunds.ui.home.model.WalletLibCountry
import com.velvera.withdrawfunds.ui.home.model.WalletLibProvider
import com.velvera.withdrawfunds.ui.paymentproof.WalletLibBottomSheetPaymentProof
import com.velvera.withdrawfunds.ui.paymentproof.WalletLibBottomSheetProofDetails
import com.velvera.withdrawfunds.ui.paymentproof.model.WalletLibProofOfPayment
import com.velvera.withdrawfunds.ui.sharerewards.WalletLibBottomSheetClaimReward
import com.velvera.withdrawfunds.ui.sharerewards.WalletLibBottomSheetRewardClaimed
import com.velvera.withdrawfunds.ui.sharerewards.WalletLibBottomSheetSharePlatformTemplate
import com.velvera.withdrawfunds.ui.sharerewards.WalletLibBottomSheetWithdrawClaimedSuccessful
import com.velvera.withdrawfunds.ui.sharerewards.WalletLibBottomSheetWithdrawSharePending
import com.velvera.withdrawfunds.ui.sharerewards.model.WalletLibEarningReward
import com.velvera.withdrawfunds.ui.withdrawtransaction.WalletLibBottomSheetTransactionHistory
import com.velvera.withdrawfunds.ui.withdrawtransaction.WalletLibBottomSheetWithdrawForm
import com.velvera.withdrawfunds.ui.withdrawtransaction.model.WalletLibTransactionHistory

import kotlinx.coroutines.launch

/**
 * The binding factory is called with the fragment's own layoutInflater property, not with the
 * inflater passed to onCreateView. View.OnClickListener is declared but onClick is not implemented
 * here, so every concrete subclass must provide it.
 */
abstract class WalletLibBaseFragment<VDB : ViewDataBinding>(private val bindingFactory: (LayoutInflater) -> VDB) :
    Fragment(), View.OnClickListener {

    /**
     * Called from onCreate, before any view exists, so mBinding is still null here.
     */
    abstract fun initDATA()
    /**
     * Runs last in onCreateView, after mBinding, the error page and the toolbar are bound, so it
     * may use mBinding freely.
     */
    abstract fun initUI()
    /**
     * Runs at the start of every onCreateView, so it runs again each time the view is recreated,
     * not once per fragment. The default does nothing.
     */
    open fun parseArguments() {}

    /**
     * Only the base can assign this. It is non-null from the end of bindingFactory in onCreateView
     * until onDestroyView.
     */
    var mBinding: VDB? = null
        private set
    /**
     * Read again from the current resources on each onCreateView.
     */
    private var orientation: Int = Configuration.ORIENTATION_PORTRAIT
    /**
     * Assigned only in onAttach and never cleared by this class.
     */
    private var attachedContext: Context? = null
    /**
     * When null, initToolBarView binds nothing and no toolbar setup happens.
     */
    abstract val toolbarController: ToolbarController?
    private var errorPageBinding: ErrorPageBinding? = null
    /**
     * These references let a repeat call find the sheet it opened before. Only these seven kinds
     * are tracked. The generic dialog, country selection, proof details, claimed-success and
     * share-template sheets are created fresh on every call without a stored reference.
     */
    private var transactionHistorySheet: WalletLibBottomSheetTransactionHistory? = null
    private var paymentProofSheet: WalletLibBottomSheetPaymentProof? = null
    private var withdrawFormSheet: WalletLibBottomSheetWithdrawForm? = null
    private var claimRewardSheet: WalletLibBottomSheetClaimReward? = null
    private var rewardClaimedSheet: WalletLibBottomSheetRewardClaimed? = null
    private var addProviderSheet: WalletLibBottomSheetAddProvider? = null
    private var sharePendingSheet: WalletLibBottomSheetWithdrawSharePending? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply the library theme without forcing over attributes already set

        context?.theme?.applyStyle(R.style.WalletLibTheme, false)
        // Runs after the theme is applied, so styled resources resolved here already see the
        // library theme.
        initDATA()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Argument parsing must finish before the binding and initUI, which may depend on the
        // parsed values.
        parseArguments()
        orientation = resources.configuration.orientation
        val layoutInflater = layoutInflater
        mBinding = bindingFactory(layoutInflater)
        // Must run before initUI so that subclasses calling showErrorPage there find the error
        // page already bound.
        bindErrorPageView(mBinding?.root)
        initToolBarView()
        initUI()
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy references once the view is gone. After this, mBinding is null,
        // and sheets created later receive a null view.
        mBinding = null
        errorPageBinding = null
    }

    private fun bindErrorPageView(view: View?) {
        // The error-page binding is made only when the inflated layout contains layoutErrorPage.
        // Otherwise errorPageBinding stays null, and showErrorPage and hideContainer do nothing
        // through their safe calls.
        if (view != null && view.findViewById<View?>(R.id.layoutErrorPage) != null) {
            this.errorPageBinding = ErrorPageBinding.bind(view)
        }
    }

    private fun initToolBarView() {
        this.toolbarController?.bind(this@WalletLibBaseFragment)
    }

    /**
     * Shows a generic bottom sheet. When the manager check fails, nothing is shown and none of the
     * three callbacks ever runs.
     */
    fun showDialog(
        fragmentManager: FragmentManager,
        icon: Int? = null,
        headerTitle: String? = null,
        title: String? = null,
        message: String? = null,
        amount: String? = null,
        buttonText: String? = null,
        isShowClose: Boolean? = true,
        onButtonCallback: (() -> Unit)? = null,
        onCloseCallback: (() -> Unit)? = null,
        onDismissCallback: (() -> Unit)? = null,
    ) {
        // Check if the FragmentManager is not destroyed or saved state
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        // windowDecorView is mBinding?.root, so a call made after onDestroyView hands the sheet a
        // null view.
        val dialog = WalletLibBottomSheetDialog.newInstance(
            icon = icon,
            headerTitle = headerTitle,
            title = title,
            message = message,
            amount = amount,
            buttonText = buttonText,
            isShowClose = isShowClose,
            onButtonCallback = onButtonCallback,
            onCloseCallback = onCloseCallback,
            onDismissCallback = onDismissCallback,
            windowDecorView = mBinding?.root,
        )
        dialog.showSheet(fragmentManager)
    }

    /**
     * Hides the error-page container; does nothing when the layout has no error page.
     */
    fun hideContainer() {
        this.errorPageBinding?.container?.hide()
    }

    fun showAddProviderBottomSheet(fragmentManager: FragmentManager) {
        // Check if the FragmentManager is not destroyed or saved state
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        // The manager check above runs first, so when the manager is unusable, an earlier
        // add-provider sheet stays showing.
        if (this.addProviderSheet?.dialog?.isShowing == true) this.addProviderSheet?.dialog?.dismiss()
        // The sheet gets the current root view, which is null after onDestroyView.
        this.addProviderSheet =
            WalletLibBottomSheetAddProvider.newInstance(view = mBinding?.root)
        this.addProviderSheet?.setOnProviderSelected { }
        this.addProviderSheet?.showSheet(fragmentManager)
    }

    fun showPaymentProofBottomSheet(walletInfo: WalletLibAppConfig?, fragmentManager: FragmentManager) {
        // The dismissal runs before the state check, so a visible proof sheet is closed even when
        // no new one can be shown. The same order holds in the other tracked helpers below.
        if (this.paymentProofSheet?.dialog?.isShowing == true) this.paymentProofSheet?.dialog?.dismiss()
        // Check if the FragmentManager is not destroyed or saved state
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        this.paymentProofSheet = WalletLibBottomSheetPaymentProof.newInstance(walletInfo)
        this.paymentProofSheet?.showSheet(fragmentManager)
    }

    fun showClaimRewardBottomSheet(walletInfo: WalletLibAppConfig?, fragmentManager: FragmentManager) {
        if (this.claimRewardSheet?.dialog?.isShowing == true) this.claimRewardSheet?.dialog?.dismiss()
        // Check if the FragmentManager is not destroyed or saved state
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        this.claimRewardSheet =
            WalletLibBottomSheetClaimReward.newInstance(walletInfo)
        this.claimRewardSheet?.showSheet(fragmentManager)
    }

    /**
     * The success sheet is not tracked. If the user picks a share platform, the sheet opens
     * showSharePlatformTemplate with the same amount, withdrawId and fragmentManager, and both
     * paths forward their refresh flag to the caller's callback.
     */
    fun showClaimedSuccess(amount: String, withdrawId: String, fragmentManager: FragmentManager, callback: (isRefresh: Boolean?) -> Unit) {
        // Check if the FragmentManager is not destroyed or saved state
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        WalletLibBottomSheetWithdrawClaimedSuccessful.newInstance(
            amount = amount,
            withdrawId = withdrawId,
            callback = { isRefresh -> callback(isRefresh) },
            sharePlatformCallback = { sharePlatformType ->
                showSharePlatformTemplate(
                    rewardAmount = amount,
                    withdrawId = withdrawId,
                    sharePlatformType = sharePlatformType,
                    fragmentManager = fragmentManager,
                    callback = { isRefresh -> callback(isRefresh) }
                )
            }
        ).showSheet(fragmentManager)
    }

    /**
     * The callback runs only if the user picks a country in the sheet. If the manager check fails,
     * it is never invoked.
     */
    fun showCountrySelection(
        countryList: List<WalletLibCountry>,
        currentSelectedCountry: WalletLibCountry?,
        fragmentManager: FragmentManager,
        callback: (WalletLibCountry) -> Unit
    ) {
        // Check if the FragmentManager is not destroyed or saved state
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        val countrySheet = WalletLibBottomSheetCountrySelection.newInstance(
            countryList = countryList,
            currentSelectedCountry = currentSelectedCountry
        )
        countrySheet.setOnCountrySelected { country ->
            callback(country)
        }
        countrySheet.showSheet(fragmentManager)
    }

    /**
     * A null icon hides the icon view, and null title or message clears that text. For example,
     * showErrorPage(title = "X") hides the icon, shows the container, sets the title to "X" and
     * sets the message to null.
     */
    fun showErrorPage(icon: Int? = null, title: String? = null, message: String? = null) {
        if (icon != null) {
            this.errorPageBinding?.icon?.show()
            this.errorPageBinding?.icon?.setImageResource(icon)
        } else {
            this.errorPageBinding?.icon?.hide()
        }
        this.errorPageBinding?.container?.show()
        this.errorPageBinding?.title?.text = title
        this.errorPageBinding?.message?.text = message
    }

    /**
     * The proof-details sheet is untracked, so repeated calls can stack several instances.
     */
    fun showProofDetails(walletInfo: WalletLibProofOfPayment?, fragmentManager: FragmentManager) {
        // Check if the FragmentManager is not destroyed or saved state
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        WalletLibBottomSheetProofDetails.newInstance(walletInfo)
            .showSheet(fragmentManager)
    }

    fun showSharePendingDialog(transactionHistory: WalletLibTransactionHistory, fragmentManager: FragmentManager, callback: (isRefresh: Boolean?) -> Unit) {
        if (this.sharePendingSheet?.dialog?.isShowing == true) this.sharePendingSheet?.dialog?.dismiss()
        // Check if the FragmentManager is not destroyed or saved state
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        // The share template receives the transaction amount as a string via toString() and an
        // empty withdrawId. The caller's callback is reached both directly from this sheet and
        // through the template.
        this.sharePendingSheet =
            WalletLibBottomSheetWithdrawSharePending.newInstance(transactionHistory = transactionHistory, callback = { isRefresh -> callback(isRefresh) }, sharePlatformCallback = { sharePlatformType ->
                showSharePlatformTemplate(
                    rewardAmount = transactionHistory.amount.toString(),
                    withdrawId = "",
                    sharePlatformType = sharePlatformType,
                    fragmentManager = fragmentManager,
                    callback = { isRefresh ->
                        callback(isRefresh)
                    }
                )
            })
        this.sharePendingSheet?.showSheet(fragmentManager)
    }

    /**
     * When the manager check fails, neither onShareRewarded nor the caller's callback runs.
     */
    fun showSharePlatformTemplate(
        rewardAmount: String,
        withdrawId: String,
        sharePlatformType: WalletLibHomeFragment.Companion.SharePlatformType,
        fragmentManager: FragmentManager,
        callback: (isRefresh: Boolean?) -> Unit
    ) {
        // Check if the FragmentManager is not destroyed or saved state
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        // Only rewarded == true triggers onShareRewarded, so null and false are treated alike. For
        // example, with rewarded = null the caller's callback gets false; with rewarded = true,
        // onShareRewarded runs first and the callback still gets false.
        WalletLibBottomSheetSharePlatformTemplate.newInstance(
            rewardAmount = rewardAmount,
            withdrawId = withdrawId,
            sharePlatformType = sharePlatformType,
            // A rewarded share changes the withdraw info; the caller's flow goes on as after any share.
            callback = { rewarded -> if (rewarded == true) onShareRewarded(); callback(false) }
        ).showSheet(fragmentManager)
    }

    /** The server rewarded a share. */
    open fun onShareRewarded() {}

    /**
     * Tracked like the other sheets, so a visible reward-claimed sheet is dismissed before a new
     * one opens.
     */
    fun showShareRewardClaimedDialog(fragmentManager: FragmentManager) {
        if (this.rewardClaimedSheet?.dialog?.isShowing == true) this.rewardClaimedSheet?.dialog?.dismiss()
        // Check if the FragmentManager is not destroyed or saved state
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        this.rewardClaimedSheet =
            WalletLibBottomSheetRewardClaimed.newInstance()
        this.rewardClaimedSheet?.setOnClaimedListener {
            // The launch uses the fragment's lifecycleScope, not the view's, so the coroutine is
            // bound to the fragment's lifecycle. It emits a SHARE_REWARD_CLAIMED update carrying a
            // default-constructed WalletLibEarningReward. tryEmit does not suspend, and its result
            // is not checked.
            lifecycleScope.launch {
                WalletLibInitializer.eventFlow().tryEmit(
                    WalletLibEventState.OnWalletEarningUpdates(
                        type = EarningType.SHARE_REWARD_CLAIMED,
                        earningChanged = WalletLibEarningReward()
                    )
                )
            }
        }
        this.rewardClaimedSheet?.showSheet(fragmentManager)
    }

    /**
     * The wallet config is passed on as appsConfigData and may be null.
     */
    fun showTransactionHistory(walletInfo: WalletLibAppConfig?, fragmentManager: FragmentManager) {
        if (this.transactionHistorySheet?.dialog?.isShowing == true) this.transactionHistorySheet?.dialog?.dismiss()
        // Check if the FragmentManager is not destroyed or saved state
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        this.transactionHistorySheet =
            WalletLibBottomSheetTransactionHistory.newInstance(
                appsConfigData = walletInfo
            )
        this.transactionHistorySheet?.showSheet(fragmentManager)
    }

    /**
     * Both the config and the chosen provider may be null. They are handed to the form unchanged,
     * and any earlier visible form is dismissed first.
     */
    fun showWithdrawForm(walletInfo: WalletLibAppConfig?, walletProvider: WalletLibProvider?, fragmentManager: FragmentManager) {
        if (this.withdrawFormSheet?.dialog?.isShowing == true) this.withdrawFormSheet?.dialog?.dismiss()
        // Check if the FragmentManager is not destroyed or saved state
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        this.withdrawFormSheet =
            WalletLibBottomSheetWithdrawForm.newInstance(
                userWalletInfo = walletInfo,
                walletProvider = walletProvider
            )
        this.withdrawFormSheet?.showSheet(fragmentManager)
    }
}
