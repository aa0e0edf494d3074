/*
 * Base for the referral popups built around one binding. The fragment applies its theme in
 * onCreate, then builds either a bottom sheet or, when isBottomSheet is false, a plain
 * AppCompatDialog with the same theme. In onCreateView it inflates the binding, runs initView and
 * then hooks up the toolbar.
 */
package abcde.known.unknown.who

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velvera.invitefriends.R

/** The referral library's popup base: a bottom sheet (or plain dialog) around one binding; its toolbar clicks go to the popup. */
abstract class ReferralLibBaseBottomSheetDialogFragment<VB : ViewDataBinding>(
    private val inflate: (LayoutInflater) -> VB,
    private val isBottomSheet: Boolean = true,
    private val isBlurBackground: Boolean = false
) : BottomSheetDialogFragment() {
    lateinit var mBinding: VB

    abstract fun getToolbar(): ToolbarHost

    open fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, so that onCreateDialog uses this theme for both
        // kinds of dialog.
        setStyle(STYLE_NORMAL, R.style.ReferralBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        if (isBottomSheet) super.onCreateDialog(savedInstanceState) else AppCompatDialog(requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = inflate(layoutInflater)
        // The toolbar is hooked only after initView, and only when the subclass itself is a
        // View.OnClickListener; other subclasses get no toolbar clicks.
        initView()
        (this as? View.OnClickListener)?.let { getToolbar().attach(it) }
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        if (isBlurBackground) dialog?.window?.setDimAmount(0.8f)
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // Calling show after the state is saved throws IllegalStateException, so the call is
        // skipped in that case. The class name serves as the fragment tag.
        if (!fragmentManager.isStateSaved && !fragmentManager.isDestroyed) show(fragmentManager, javaClass.name)
    }
}
