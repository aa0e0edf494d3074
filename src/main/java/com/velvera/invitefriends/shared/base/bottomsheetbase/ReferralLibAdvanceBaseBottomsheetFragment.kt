/*
 * Base for bottom sheet dialogs whose content is driven by a view model that emits UI states.
 * onAttach initializes ReferralLib and stores the context. onCreate applies the sheet theme and
 * starts collecting view model states into render, which creates the view model on first use.
 * onCreateView runs parseArguments, setupDialog, initViews and initToolBarView in that order, then
 * returns the binding's root, which is inflated on first access. The error and loading helpers
 * work only through errorPageBinding, which bindViews sets only when the layout has a loadingView.
 */
package com.velvera.invitefriends.shared.base.bottomsheetbase

import abcde.known.unknown.who.ReferralBottomsheetBinding
import abcde.known.unknown.who.ReferralIconHelper
import abcde.known.unknown.who.ReferralIntent
import abcde.known.unknown.who.ReferralLib
import abcde.known.unknown.who.ReferralRenderer
import abcde.known.unknown.who.ToolbarHost
import abcde.known.unknown.who.UiState

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.velvera.invitefriends.R
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.extension.fragmentTag
import com.velvera.invitefriends.shared.extension.goneView
import com.velvera.invitefriends.shared.extension.hideView
import com.velvera.invitefriends.shared.extension.showView
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * isFullScreen matters only when isExpand is true; with the defaults the sheet opens expanded at
 * its own height and cannot be dragged.
 */
abstract class ReferralLibAdvanceBaseBottomsheetFragment<
        VDB : ViewDataBinding,
        INTENT : ReferralIntent,
        STATE : UiState,
        VM : ReferralLibAdvanceBaseViewModel<INTENT, STATE>>(
    private val bindingFactory: (LayoutInflater) -> VDB,
    private val modelClass: Class<VM>,
    private val isUseParentViewModel: Boolean = false,
    private val isExpand: Boolean = true,
    private val isFullScreen: Boolean = false,
    private val isDraggable: Boolean = false
) : BottomSheetDialogFragment(), CoroutineScope, View.OnClickListener, ReferralRenderer<STATE> {

    lateinit var mContext: Context
    var errorPageBinding: ReferralBottomsheetBinding? = null
    abstract fun getToolbarBinding(): ToolbarHost?

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
    val scope = CoroutineScope(Dispatchers.Main)
    val className = this.javaClass.name
    /**
     * First read in renderState during onCreate, so the owner and activity are already available
     * when the view model is created.
     */
    val viewModel: VM by lazy { createViewModel() }
    /**
     * Built from the fragment's layoutInflater on the first read of mBinding, which in the normal
     * flow happens inside onCreateView.
     */
    private val binding: VDB by lazy { createBinding() }
    val mBinding: VDB get() = binding

    open fun setVariables() {}
    open fun onSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ReferralLib.initialize(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate and not
        // in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReferralBottomSheetDialogTheme)
        // Collection is tied to the fragment's lifecycleScope, so render can receive states before
        // the view exists.
        renderState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        parseArguments()
        setupDialog()
        initViews()
        initToolBarView()
        return mBinding.root
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    override fun onPause() {
        onPauseTasks()
        super.onPause()
    }

    override fun onResume() {
        onResumeTasks()
        super.onResume()
    }

    private fun createBinding(): VDB {
        return bindingFactory(layoutInflater)
    }

    private fun createViewModel(): VM {
        // With isUseParentViewModel the parent fragment owns the instance, so parent and sheet
        // share one view model; requireParentFragment throws if the sheet is not nested in a
        // fragment.
        val owner = if (isUseParentViewModel) requireParentFragment() else this
        val factory = SavedStateViewModelFactory(requireActivity().application, owner)
        // The provider returns the existing instance for this owner and class, so recreating the
        // sheet reuses the same view model.
        return ViewModelProvider(owner, factory)[modelClass]
    }

    fun renderState() {
        lifecycleScope.launch {
            viewModel.state().collectLatest { state ->
                render(state)
            }
        }
    }

    open fun parseArguments() {
        // Default: no-op
    }

    open fun onStateChanged(bottomSheet: View, newState: Int) {
        // Default: do nothing
    }

    open fun setupDialog() {
        // The safe cast yields null when no dialog exists, and then neither the show listener nor
        // the sheet callback is installed.
        val dialog = dialog as BottomSheetDialog?

        dialog?.setOnShowListener { handleShow(it, dialog) }

        dialog?.setupBottomSheetCallback()
    }

    open fun onResumeTasks() {}
    open fun onPauseTasks() {}

    private fun BottomSheetDialog.setupBottomSheetCallback() {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The qualified this is needed because the callback object has its own
                // onStateChanged and onSlide, which would otherwise call themselves.
                this@ReferralLibAdvanceBaseBottomsheetFragment.onStateChanged(bottomSheet, newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                this@ReferralLibAdvanceBaseBottomsheetFragment.onSlide(bottomSheet, slideOffset)
            }
        })
        behavior.isDraggable = isDraggable
    }

    /**
     * isExpand false leaves the sheet in the behavior's default state; true with isFullScreen goes
     * through expandBottomSheet, and true without it only sets the expanded state.
     */
    private fun handleShow(dialog: DialogInterface, bottomSheetDialog: BottomSheetDialog) {
        if (isExpand) {
            if (isFullScreen) {
                expandBottomSheet(bottomSheetDialog)
            } else {
                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    open fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        // The show listener can fire after the fragment has been removed, so the method returns
        // early in that case.
        if (!isAdded) return
        val bottomSheetView = bottomSheetDialog.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
        if (bottomSheetView != null) {
            val behavior = BottomSheetBehavior.from(bottomSheetView)
            val layoutParams = bottomSheetView.layoutParams
            // Setting the height to MATCH_PARENT makes the sheet fill the window; skipCollapsed
            // then keeps it from stopping in the collapsed state.
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheetView.setLayoutParams(layoutParams)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }
    open fun initViews() {
        setVariables()
        bindViews(mBinding.root)
    }

    open fun showSafely(fragmentManager: FragmentManager) {
        // show() after the state is saved would throw, so in that case the sheet is not shown and
        // no error is raised.
        if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
            show(fragmentManager, fragmentTag(fragmentManager))
        }
    }

    /**
     * Every step goes through errorPageBinding, so on a layout without loadingView the whole call
     * does nothing. The icon background is set only when an icon is given.
     */
    fun showErrorPage(
        @AttrRes icon: Int? = null,
        title: String? = null,
        message: String? = null,
        showButton: Boolean = true
    ) {
        icon?.let { iconRes ->
            errorPageBinding?.icon?.let {
                it.setImageDrawable(
                    ReferralIconHelper.resolve(
                        iconRes,
                        it.context
                    )
                )
            }
            errorPageBinding?.iconBackground?.let {
                it.setImageDrawable(
                    ReferralIconHelper.resolve(
                        R.attr.referralIconBackground,
                        it.context
                    )
                )
            }
        }
        errorPageBinding?.loadingView?.let { showView(it) }
        // A null title or message clears any text left from an earlier call.
        errorPageBinding?.titleView?.text = title
        errorPageBinding?.messageView?.text = message
        // The button dismisses the sheet whether it is shown or hidden.
        errorPageBinding?.button?.setOnClickListener { dismiss() }
        if (showButton) {
            errorPageBinding?.button?.let { showView(it) }
        } else {
            errorPageBinding?.button?.let { hideView(it) }
        }
    }

    fun showToast(msg: String) {
        // Uses the context stored in onAttach, so calling this before attach throws because
        // mContext is not yet set.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Close and back buttons are always switched together, and a null toolbar binding makes the
     * call a no-op.
     */
    fun setButtonsEnabled(isClickable: Boolean) {
        if (isClickable) {
            getToolbarBinding()?.closeButton?.isEnabled = true
            getToolbarBinding()?.backButton?.isEnabled = true
        } else {
            getToolbarBinding()?.closeButton?.isEnabled = false
            getToolbarBinding()?.backButton?.isEnabled = false
        }
    }

    fun initToolBarView() {
        // Runs last in onCreateView, after bindViews, so the binding already exists when the
        // toolbar is attached.
        getToolbarBinding()?.attach(this)
    }

    fun hideLoadingView() {
        errorPageBinding?.loadingView?.let { goneView(it) }
    }

    // Binds the shared error/loading views only when the layout contains them.
    fun bindViews(root: View?) {
        root?.let {
            // When the layout has no loadingView, errorPageBinding stays null and the error and loading
            // helpers do nothing.
            if (it.findViewById<View?>(R.id.loadingView) != null) {
                errorPageBinding = ReferralBottomsheetBinding.bind(it)
            }
        }
    }
}
