/*
 * Serves as the base for bottom sheet dialogs, where the fragment lifecycle drives a fixed
 * sequence of open hooks. onCreate applies the sheet theme and then calls onCreated. onCreateView
 * runs parseArguments, setupDialog, optional binding of the shared dialogContent layout and
 * initVariables, then returns the lazily built binding root. setupDialog handles transparency,
 * expand-on-show, dragging and cancelability, and forwards sheet callbacks to onSlide and
 * onStateChanged. The fragment is also a main-dispatcher coroutine scope that onDestroy cancels.
 */
package com.velvera.withdrawfunds.shared.base.bottomsheetbase

import abcde.known.unknown.who.DialogContentBinding
import abcde.known.unknown.who.getColorFromAttr
import abcde.known.unknown.who.getDrawableCompat
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.show
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.velvera.withdrawfunds.R
import com.velvera.withdrawfunds.shared.bottomsheet.WalletLibBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

abstract class WalletLibBaseBottomSheetFragment<V : ViewBinding>(
    val bindingFactory: (LayoutInflater) -> V,
    private val isExpand: Boolean = true,
    private val isFullScreen: Boolean = false,
    private val isDraggable: Boolean = false,
    private val isCancelable: Boolean = true,
    private val showTransparentBackground: Boolean = false,  // ✅ Transparent screen flag
) : BottomSheetDialogFragment(), CoroutineScope, View.OnClickListener {

    /**
     * This scope backs the class's own CoroutineScope, and only the cancel in onDestroy ends it.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private var attachedContext: Context? = null
    private val tag = javaClass.name
    /**
     * This is built once from layoutInflater on first access, which normally happens in
     * onCreateView.
     */
    val binding by lazy { bindingFactory(layoutInflater) }
    /**
     * It stays null unless the layout contains dialogContent, and in that case bindContent and
     * hideContainer do nothing.
     */
    private var layoutBinding : DialogContentBinding? = null

    fun getAttachedContext() = attachedContext

    open fun onSlide(bottomSheet: View, slideOffset: Float) {}
    open fun onStateChanged(bottomSheet: View, newState: Int) {}
    open fun onCreated() {}
    open fun onResumeHook() {}
    open fun onPauseHook() {}
    /**
     * The default delegates to setVariables, so subclasses usually override that instead of
     * replacing the whole step.
     */
    open fun initVariables() {
        setVariables()
    }
    open fun setVariables() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created for the theme to apply, and onCreated
        // comes after it so that subclass setup sees the themed fragment.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        onCreated()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        parseArguments()
        // DialogFragment creates the dialog before onCreateView, so it can be configured here
        // before the view is returned.
        setupDialog()
        bindLayout(binding.root)
        initVariables()
        return binding.root
    }

    override fun onPause() {
        onPauseHook()
        super.onPause()
    }

    override fun onDestroy() {
        // This cancels only coroutines launched on this fragment's own scope, while lifecycleScope
        // jobs end with the lifecycle.
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        onResumeHook()
        super.onResume()
    }

    // Binds the shared content layout only when this sheet's layout contains it
    private fun bindLayout(view: View?) {
        view?.findViewById<ConstraintLayout>(R.id.dialogContent)?.let {
            layoutBinding = DialogContentBinding.bind(view)
        }
    }

    open fun setupDialog() {
        // Nothing happens without a dialog. The cast relies on BottomSheetDialogFragment creating
        // a BottomSheetDialog.
        dialog?.let { dialog ->
            val sheetDialog = dialog as BottomSheetDialog

            // ✅ Apply transparent background here
            if (showTransparentBackground) {
                sheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Dim amounts run from 0 to 1, so 0.5f darkens the content behind the sheet by
                // half.
                sheetDialog.window?.setDimAmount(0.5f)  // dim background
                context?.let {
                    val color = it
                        .getColorFromAttr(R.attr.bottomSheetNavigationBarColor)
                    sheetDialog.window?.navigationBarColor = color

                }

            }

            // Expansion waits for the show event, when the sheet view exists. If isExpand is
            // false, the behavior keeps its default state. Full screen goes through expandSheet,
            // which also stretches the sheet's height.
            sheetDialog.setOnShowListener { dialogInterface ->
                if (isExpand) {
                    if (isFullScreen) {
                        expandSheet(sheetDialog)
                    } else {
                        sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
            configureBehavior(sheetDialog)
        }
    }

    open fun expandSheet(dialog: BottomSheetDialog) {
        if (!isAdded) return
        // If the design_bottom_sheet container is missing, the method returns and leaves the
        // dialog unchanged.
        val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(sheet)
        sheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Reassigning the same params object requests a layout pass so the MATCH_PARENT height
        // takes effect.
        sheet.layoutParams = sheet.layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed, a downward drag hides the sheet instead of stopping at the collapsed
        // peek height.
        behavior.skipCollapsed = true
    }

    open fun showSheet(fragmentManager: FragmentManager) {
        // The tag is empty, so the sheet can't be found later by tag.
        show(fragmentManager, "")
    }

    open fun parseArguments() {}

    private fun configureBehavior(dialog: BottomSheetDialog) {
        dialog.behavior.apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    this@WalletLibBaseBottomSheetFragment.onStateChanged(bottomSheet, newState)
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    this@WalletLibBaseBottomSheetFragment.onSlide(bottomSheet, slideOffset)
                }
            })
            // The constructor default is false, so dragging stays off unless a subclass enables
            // it.
            isDraggable = this@WalletLibBaseBottomSheetFragment.isDraggable
        }
        dialog.setCancelable(isCancelable)
    }

    fun showToast(msg: String) {
        Toast.makeText(attachedContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun showCustomDialog(
        icon: Int? = null,
        headerTitle: String? = null,
        title: String? = null,
        message: String? = null,
        amount: String? = null,
        buttonText: String? = null,
        isShowClose: Boolean? = false,
        onButtonCallback: (() -> Unit)? = null,
        onCloseCallback: (() -> Unit)? = null,
        onDismissCallback: (() -> Unit)? = null,
    ) {
        // The nested sheet receives this dialog's decor view, which is null if the window has not
        // built it yet. It is hosted in childFragmentManager, so it belongs to this fragment.
        val sheet = WalletLibBottomSheetDialog.newInstance(
            icon =  icon,
            headerTitle = headerTitle,
            title = title,
            message = message,
            amount = amount,
            buttonText = buttonText,
            isShowClose = isShowClose,
            onButtonCallback = onButtonCallback,
            onCloseCallback = onCloseCallback,
            onDismissCallback = onDismissCallback,
            windowDecorView = dialog?.window?.peekDecorView()
        )
        sheet.showSheet(childFragmentManager)
    }
    fun bindContent(
        icon: Int? = null,
        title: String? = null,
        message: String? = null
    ) {
        // A non-null icon resource shows the icon view with that drawable, and null hides it.
        // Title and message are set and the container is shown either way. Every step is skipped
        // while layoutBinding is null.
        if(icon!=null) {
            layoutBinding?.iconView
                ?.show()
            layoutBinding?.iconView?.setImageDrawable(requireActivity()
                .getDrawableCompat(icon))
        }
        else  layoutBinding?.iconView
            ?.hide()

        layoutBinding?.contentContainer?.show()
        layoutBinding?.titleView?.setText(title)
        layoutBinding?.messageView?.setText(message)
    }
    fun hideContainer() {
        // Only the container is hidden, and a later bindContent shows it again.
        layoutBinding?.contentContainer
            ?.hide()   }

}
