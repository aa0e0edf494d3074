/*
 * Gives offerwall fragments a shared base: onCreateView inflates the subclass binding through an
 * inflater themed with OfferwallLibTheme, and onViewCreated then calls initUI before initDATA. The
 * binding lives only between onCreateView and onDestroyView, so getMBinding throws outside that
 * span, while showProgressBar and isFragmentActive check for it. The other helpers show a loading
 * overlay, an error sheet, a maintenance view, or the sheet that starts an offer's reward
 * transaction.
 */
package abcde.known.unknown.who

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.velvera.offerwall.app.R
import com.velvera.offerwall.app.builder.OfferwallLibBuilder
import com.velvera.offerwall.app.shared.bottomsheet.OfferwallBottomSheetDialog
import com.velvera.offerwall.app.shared.model.OfferwallProvider
import com.velvera.offerwall.app.ui.offerdetail.OfferwallBottomSheetOfferTransaction

/** Base of the offerwall's screens: inflates the binding in the library theme, then initUI and initDATA. */
abstract class OfferwallBaseFragment<VB : ViewDataBinding>(private val inflate: (LayoutInflater) -> VB) : Fragment(),
    View.OnClickListener {
    private var mBinding: VB? = null

    abstract fun toolbarConfig(): OfferwallToolbarConfig?
    abstract fun initDATA()
    abstract fun initUI()

    /**
     * Throws a NullPointerException when called before onCreateView or after onDestroyView.
     */
    fun getMBinding(): VB = mBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // cloneInContext keeps the caller's inflater but makes the new views resolve attributes
        // from the library theme layered over the fragment's context.
        mBinding = inflate(inflater.cloneInContext(ContextThemeWrapper(requireContext(), R.style.OfferwallLibTheme)))
        return getMBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        initDATA()
    }

    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }

    fun isFragmentActive() = isAdded && mBinding != null

    fun showProgressBar(show: Boolean) {
        mBinding?.root?.findViewById<View>(R.id.N)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun hideProgressBar() = showProgressBar(false)

    fun alertDialogLoadingError(title: String, message: String?) {
        // Skips the sheet once the fragment is detached or its views are destroyed.
        if (isFragmentActive()) OfferwallBottomSheetDialog.newInstance(title = title, message = message,
            buttonText = getString(android.R.string.ok)).showSafely(childFragmentManager)
    }

    fun showMaintenanceView(icon: Drawable?, title: String?, desc: String?) {
        // Requires the layout to hold maintenanceView and its icon, title and description views; a
        // missing one throws.
        val view = getMBinding().root.findViewById<View>(R.id.maintenanceView)!!
        view.visible()
        view.findViewById<ImageView>(R.id.maintenanceIcon)!!.setImageDrawable(icon)
        view.findViewById<TextView>(R.id.maintenanceTitle)!!.text = title ?: getString(R.string.offerwall_maintenance_title)
        view.findViewById<TextView>(R.id.maintenanceDesc)!!.text = desc
    }

    /** Opens the offer's transaction sheet (start report, then the offer link). */
    fun triggerOfferwallRewardTransaction(fm: FragmentManager, provider: OfferwallProvider) {
        // Clears any stored retry item of the current session, if a session exists, before the new
        // sheet opens.
        OfferwallLibBuilder.sessionReference.get()?.retryStartItem = null
        OfferwallBottomSheetOfferTransaction.newInstance(provider).showSafely(fm)
    }
}
