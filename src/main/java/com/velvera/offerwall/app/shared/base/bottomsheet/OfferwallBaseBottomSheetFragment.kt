/*
 * Provides a base bottom-sheet dialog fragment whose constructor flags control how the sheet
 * expands, drags, cancels, handles back presses and draws its background. onCreateView builds the
 * view in a fixed order: parseArguments, then setUpViews to configure the dialog, then optional
 * content and progress bindings, then initVariables. The fragment is also a main-thread coroutine
 * scope, which onDestroy cancels. It can open nested confirmation sheets through its child
 * fragment manager, and it forwards slide, state, pause and resume events to open hooks that
 * subclasses override.
 */
package com.velvera.offerwall.app.shared.base.bottomsheet

import abcde.known.unknown.who.ContentLayoutBinding
import abcde.known.unknown.who.ProgressLayoutBinding
import abcde.known.unknown.who.fragmentTag
import abcde.known.unknown.who.getColorFromAttr
import abcde.known.unknown.who.gone
import abcde.known.unknown.who.visible

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import com.velvera.offerwall.app.R
import com.velvera.offerwall.app.builder.OfferwallLibBuilder
import com.velvera.offerwall.app.shared.bottomsheet.OfferwallBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import kotlin.coroutines.CoroutineContext

/**
 * bindingFactory is called once, lazily, with the fragment's layout inflater. isCancelable goes to
 * the dialog itself, and isDraggable goes to its sheet behavior.
 */
abstract class OfferwallBaseBottomSheetFragment<V : ViewBinding>(
    val bindingFactory: (LayoutInflater) -> V,
    val isExpand: Boolean = true,
    val isFullScreen: Boolean = false,
    val isDraggable: Boolean = false,
    private val isCancelable: Boolean = true,
    val needToCaptureBackpress: Boolean = false,
    val showTransparentBackground: Boolean = false,
) : BottomSheetDialogFragment(), CoroutineScope, View.OnClickListener {

    var contentBinding: ContentLayoutBinding? = null
    var progressBinding: ProgressLayoutBinding? = null
    lateinit var mContext: Context
    /**
     * CoroutineScope adds its own Job here. Once onDestroy cancels it, nothing more can be
     * launched from this fragment instance.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    val TAG: String = this.javaClass.name

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Created on first access, which is onCreateView. The same instance is returned on later view
     * creations for this fragment.
     */
    val binding: V by lazy {
        bindingFactory(layoutInflater)
    }

    open fun parseArguments() {}

    /**
     * Binds only when the layout contains a view with id R.id.S. Otherwise contentBinding stays
     * null, and callers must handle that.
     */
    fun bindContentView(view: View?) {
        if (view != null && view.findViewById<View>(
                R.id.S
            ) != null
        ) {
            contentBinding = ContentLayoutBinding.bind(view)
        }
    }

    /**
     * Binds only when the layout contains R.id.N. Without it, progressBinding stays null, and the
     * progress helpers below do nothing.
     */
    fun bindProgressView(view: View?) {
        if (view != null && view.findViewById<View>(
                R.id.N
            ) != null
        ) {
            progressBinding = ProgressLayoutBinding.bind(view)
        }
    }

    open fun initVariables() = setVariables()

    open fun setVariables() {}


    open fun onPreCreate() {}

    /**
     * Method to perform operation after the sheet has been slide.
     */
    open fun onSlide(bottomSheet: View, slideOffset: Float) {}

    /**
     * Method to perform operation when the state of sheet is changed.
     */
    open fun onStateChanged(bottomSheet: View, newState: Int) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.a)
        onPreCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Subclasses see their arguments parsed before any views are set up, and initVariables
        // runs only after both optional bindings exist.
        parseArguments()
        setUpViews()
        bindContentView(binding.root)
        bindProgressView(binding.root)
        initVariables()
        return binding.root
    }

    open fun setUpViews() {
        dialog?.let { dialog ->
            val sheetDialog = dialog as BottomSheetDialog
            if (showTransparentBackground) {
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.setDimAmount(0.5f)
                context?.let {
                    val color = it.getColorFromAttr(R.attr.a)
                    dialog.window?.setNavigationBarColor(color)
                }
            }

            if (needToCaptureBackpress) {
                // A callback enabled from the start intercepts every back press. The sheet then
                // closes only through the confirmation's button, which calls dismiss.
                sheetDialog.onBackPressedDispatcher.addCallback(object :
                    OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        showDialog(
                            headerTitle = getString(R.string.g),
                            message = getString(R.string.c),
                            buttonText = getString(R.string.offerwall_exit_button),
                            isShowClose = true,
                            onButtonCallback = {
                                dismiss()
                            },
                            onCloseCallback = {}
                        )
                        OfferwallLibBuilder.log("Backpress", "true")
                    }
                })
            }

            // The expansion is done once the dialog is shown. With isExpand false, the sheet keeps
            // the behavior's default state.
            sheetDialog.setOnShowListener { dialogInterface: DialogInterface ->
                if (isExpand) {
                    if (isFullScreen) {
                        expandSheet(sheetDialog)
                    } else {
                        sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }

            configureBottomSheet(sheetDialog)
        }
    }

    private fun configureBottomSheet(dialog: BottomSheetDialog) {
        dialog.behavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                this@OfferwallBaseBottomSheetFragment.onSlide(bottomSheet, slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                this@OfferwallBaseBottomSheetFragment.onStateChanged(bottomSheet, newState)
            }
        })
        // Both settings are applied on every setUpViews call, so the flags are fixed for the life
        // of the dialog.
        dialog.behavior.isDraggable = isDraggable
        dialog.setCancelable(isCancelable)
    }

    /**
     * Returns early when the fragment is no longer added, because the sheet view may be gone by
     * the time the show listener fires.
     */
    open fun expandSheet(sheetDialog: BottomSheetDialog) {
        if (!isAdded) return
        val bottomSheetView =
            sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheetView?.let { view ->
            val behaviour = BottomSheetBehavior.from(view)
            val layoutParams = view.layoutParams
            // Setting the height to MATCH_PARENT before expanding lets the sheet fill the window
            // instead of wrapping its content.
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = layoutParams
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            // skipCollapsed makes a downward drag hide the sheet instead of stopping at the
            // collapsed height.
            behaviour.skipCollapsed = true
        }
    }

    open fun showSafely(fragmentManager: FragmentManager) {
        // show commits a fragment transaction, which throws if it runs after the state is saved.
        // In that case, and when the manager is destroyed, the sheet is simply not shown.
        if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved)
            show(fragmentManager, fragmentManager.fragmentTag())
    }

    fun setProgressVisible(showProgressBar: Boolean) {
        if (showProgressBar) {
            progressBinding?.progressContainer?.visible()
        } else {
            progressBinding?.progressView?.visible()
        }
    }

    fun hideProgressBar() {
        progressBinding?.progressContainer?.gone()
        progressBinding?.progressView?.gone()
    }

    override fun onDestroy() {
        // Cancels every coroutine launched through this fragment's scope before the fragment is
        // torn down.
        cancel()
        super.onDestroy()
    }

    fun showDialog(
        icon: Int? = null,
        headerTitle: String? = null,
        title: String? = null,
        message: String? = null,
        buttonText: String? = null,
        isShowClose: Boolean? = false,
        onButtonCallback: (() -> Unit)? = null,
        onCloseCallback: (() -> Unit)? = null,
        onDismissCallback: (() -> Unit)? = null
    ) {
        val bottomSheet = OfferwallBottomSheetDialog.newInstance(
            icon = icon,
            headerTitle = headerTitle,
            title = title,
            message = message,
            buttonText = buttonText,
            isShowClose = isShowClose,
            onButtonCallback = onButtonCallback,
            onCloseCallback = onCloseCallback,
            onDismissCallback = onDismissCallback,
            viewToFocus = dialog?.window?.peekDecorView()
        )
        bottomSheet.showSafely(childFragmentManager)
    }

    override fun onPause() {
        // The subclass hook runs before the framework's onPause. In onResume below, the hook
        // likewise runs before super.onResume.
        onPaused()
        super.onPause()
    }

    override fun onResume() {
        onResumed()
        super.onResume()
    }

    open fun onPaused() {}
    open fun onResumed() {}
}
