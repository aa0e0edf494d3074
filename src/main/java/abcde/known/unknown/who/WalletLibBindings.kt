/*
 * Hand-built view bindings for the wallet screens. WalletLibBinding extends ViewDataBinding with
 * every data-binding hook stubbed out, so nothing rebinds by itself. Each subclass looks its views
 * up by id once, at construction, and applies values in property setters or set methods as they
 * are assigned. The companion inflate functions inflate a layout without a parent, and the bind
 * helpers find an included block inside an existing view. requireViewById throws on a missing id,
 * so a layout lacking any listed view fails at construction.
 */
package abcde.known.unknown.who

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.velvera.withdrawfunds.R
import com.velvera.withdrawfunds.shared.views.WalletLibAutoScrollRecyclerView
import com.velvera.withdrawfunds.ui.home.model.WalletLibAppConfig
import com.velvera.withdrawfunds.ui.home.model.WalletLibConfig
import com.velvera.withdrawfunds.ui.home.model.WalletLibCountry
import com.velvera.withdrawfunds.ui.home.model.WalletLibProvider

/** Hand-written bindings of the wallet layouts: views found by id, a variable applied when it is set. */
abstract class WalletLibBinding(root: View) : ViewDataBinding(null, root, 0) {
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
    /**
     * Returning false tells callers that no variable is supported, so values must go through the
     * typed properties.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
    /**
     * Looks up a view under root by id, typed to the field it initialises, and throws if the id is
     * absent.
     */
    protected fun <T : View> v(id: Int): T = root.requireViewById<T>(id)
}

/**
 * With no parent, the root's layout_ attributes are not turned into layout params; the caller
 * attaches the returned root itself.
 */
private fun LayoutInflater.layout(id: Int): View = inflate(id, null, false)

/** Include roots that the code reaches only through root. */
class IncludeBinding(val root: View)

class DialogContentBinding(root: View) {
    val iconView: ImageView = root.requireViewById(R.id.iconView)
    val contentContainer: View = root.requireViewById(R.id.contentContainer)
    val titleView: TextView = root.requireViewById(R.id.titleView)
    val messageView: TextView = root.requireViewById(R.id.messageView)

    companion object {
        // Finds the dialogContent block inside view, then finds the four views inside that block.
        @JvmStatic fun bind(view: View) = DialogContentBinding(view.requireViewById(R.id.dialogContent))
    }
}

class ErrorPageBinding(root: View) {
    val icon: ImageView = root.requireViewById(R.id.errorIcon)
    /**
     * The container is the error page root itself, found as layoutErrorPage by bind, not a child
     * of it.
     */
    val container: View = root
    val title: TextView = root.requireViewById(R.id.errorTitle)
    val message: TextView = root.requireViewById(R.id.errorMessage)

    companion object {
        @JvmStatic fun bind(view: View) = ErrorPageBinding(view.requireViewById(R.id.layoutErrorPage))
    }
}

class WalletLibFragmentHomeBinding(root: View) : WalletLibBinding(root) {
    /**
     * Looks the close button up inside the toolbar include, not across the whole layout.
     */
    class Toolbar(val root: View) { val closeButton: View = root.requireViewById(R.id.closeButton) }

    val toolbar = Toolbar(v(R.id.toolbar))
    val infoLoading = IncludeBinding(v(R.id.infoLoading))
    val optionsLoading = IncludeBinding(v(R.id.optionsLoading))
    val contentLayout: View = v(R.id.contentLayout)
    val proofGroup: View = v(R.id.proofGroup)
    val top3Group: View = v(R.id.top3Group)
    val optionsGroup: View = v(R.id.optionsGroup)
    val proofRecycler: WalletLibAutoScrollRecyclerView = v(R.id.proofRecycler)
    val withdrawRecycler: RecyclerView = v(R.id.withdrawRecycler)
    val top3Recycler: RecyclerView = v(R.id.top3Recycler)
    val nextArrow: View = v(R.id.nextArrow)
    val prevArrow: View = v(R.id.prevArrow)
    val actionButton: View = v(R.id.actionButton)
    val transactionHistoryButton: View = v(R.id.transactionHistoryButton)
    val claimRewardButton: View = v(R.id.claimRewardButton)
    val paymentLinkButton: View = v(R.id.paymentLinkButton)
    val supportButton: View = v(R.id.supportButton)
    val paymentProofButton: View = v(R.id.paymentProofButton)
    val countryView: TextView = v(R.id.countryView)
    val balanceView: TextView = v(R.id.balanceView)

    /**
     * withdrawInfo and config both feed the balance text, so each setter reruns bindTexts; they
     * may be set in either order, and the text is right once both are set.
     */
    var withdrawInfo: WalletLibAppConfig? = null
        set(value) { field = value; bindTexts() }
    var config: WalletLibConfig? = null
        set(value) { field = value; bindTexts() }
    /**
     * Shows the country name, or its code when the name is null; a null country clears the text.
     */
    var selectedCountry: WalletLibCountry? = null
        set(value) { field = value; countryView.text = value?.countryName ?: value?.countryCode }
    var clickListener: View.OnClickListener? = null
        set(value) {
            field = value
            // One listener serves all eight clickable views, so it must tell them apart by view
            // id; null removes the listeners.
            listOf(toolbar.closeButton, actionButton, transactionHistoryButton, claimRewardButton, paymentLinkButton,
                supportButton, paymentProofButton, countryView).forEach { it.setOnClickListener(value) }
        }
    var withdrawAdapter: ProviderOptionSelection? = null
        set(value) { field = value; withdrawRecycler.adapter = value }
    var top3Adapter: Top3OptionSelection? = null
    var proofAdapter: ProofPaymentAdapter? = null
        set(value) { field = value; proofRecycler.adapter = value }

    private fun bindTexts() {
        // A currency format of "USD" and a balance of "12.50" give "USD 12.50". A missing part
        // becomes empty, so with nothing set the text is a single space.
        balanceView.text = "${config?.libCurrencyFormat.orEmpty()} ${withdrawInfo?.userBalance.orEmpty()}"
        // The payment link button shows only when the config carries a non-empty link.
        paymentLinkButton.visibility = if (withdrawInfo?.seePaymentLink.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = WalletLibFragmentHomeBinding(inflater.layout(R.layout.wallet_lib_fragment_home))
    }
}

class WalletLibBottomsheetWithdrawFormBinding(root: View) : WalletLibBinding(root) {
    /**
     * Looks the close button up inside the header include.
     */
    class Header(val root: View) { val btnClose: View = root.requireViewById(R.id.btnClose) }

    val header = Header(v(R.id.header))
    val btnWithdraw: Button = v(R.id.btnWithdraw)
    val progressView: LinearProgressIndicator = v(R.id.progressView)
    val viewDisabled: View = v(R.id.viewDisabled)
    val txtErrorMessage: TextView = v(R.id.txtErrorMessage)
    val bottomSection: View = v(R.id.bottomSection)
    val inputRecycler: RecyclerView = v(R.id.inputRecycler)
    private val titleView: TextView = v(R.id.titleView)
    private val balanceView: TextView = v(R.id.balanceView)

    /**
     * The same listener serves the header's close button and the withdraw button.
     */
    var handler: View.OnClickListener? = null
        set(value) { field = value; header.btnClose.setOnClickListener(value); btnWithdraw.setOnClickListener(value) }
    var config: WalletLibAppConfig? = null
    var updatedBalance: String? = null
        set(value) { field = value; balanceView.text = value }
    var walletProvider: WalletLibProvider? = null
        set(value) { field = value; titleView.text = value?.displayName }
    var adapter: WithdrawInputAdapter? = null
        set(value) { field = value; inputRecycler.adapter = value }

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) =
            WalletLibBottomsheetWithdrawFormBinding(inflater.layout(R.layout.wallet_lib_bottomsheet_withdraw_form))
    }
}

class WalletLibBottomSheetWithdrawConfirmationBinding(root: View) : WalletLibBinding(root) {
    val blurView: View = v(R.id.blurView)
    val btnConfirm: View = v(R.id.btnConfirm)
    private val accountView: TextView = v(R.id.accountView)
    private val amountView: TextView = v(R.id.amountView)
    private var config: WalletLibConfig? = null
    private var amount: String? = null

    fun setClickListener(listener: View.OnClickListener?) = btnConfirm.setOnClickListener(listener)
    fun setAccountName(name: String?) { accountView.text = name }
    fun setAmount(value: String?) { amount = value; amountView.text = "${config?.libCurrencyFormat.orEmpty()} $value" }
    /**
     * Re-renders the stored amount so the new currency prefix applies. If amount "20" is set first
     * and then a config with "USD", the text becomes "USD 20".
     */
    fun setWalletConfig(value: WalletLibConfig?) { config = value; setAmount(amount) }
    fun setProviderImage(image: String?) {}

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) =
            WalletLibBottomSheetWithdrawConfirmationBinding(inflater.layout(R.layout.wallet_lib_bottom_sheet_withdraw_confirmation))
    }
}

/** The plain sheet most wallet sheets share: a dialog content block, an input, a list and a button. */
class WalletLibBottomsheetCommonBinding(root: View) : WalletLibBinding(root) {
    /**
     * This binding only finds the views; callers set texts, the adapter and listeners on these
     * fields directly.
     */
    val closeButton: View = v(R.id.closeButton)
    val headerView: TextView = v(R.id.headerView)
    val amountView: TextView = v(R.id.amountView)
    val inputView: EditText = v(R.id.inputView)
    val recyclerView: RecyclerView = v(R.id.recyclerView)
    val actionButton: Button = v(R.id.actionButton)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = WalletLibBottomsheetCommonBinding(inflater.layout(R.layout.wallet_lib_bottomsheet_common))
    }
}
