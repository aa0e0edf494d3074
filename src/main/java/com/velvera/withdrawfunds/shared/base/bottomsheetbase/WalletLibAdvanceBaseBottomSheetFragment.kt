/*
 * Adds a view model whose state stream drives rendering to the base bottom sheet. The view model
 * is resolved lazily, from this fragment or from its parent. When the base calls onCreated during
 * onCreate, a coroutine on the fragment's lifecycle scope collects the view model's state flow and
 * passes each value to render.
 */
package com.velvera.withdrawfunds.shared.base.bottomsheetbase

import abcde.known.unknown.who.ViewIntent
import abcde.known.unknown.who.ViewState
import abcde.known.unknown.who.ViewStateRenderer
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velvera.withdrawfunds.shared.base.WalletLibAdvanceBaseViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class WalletLibAdvanceBaseBottomSheetFragment<VDB : ViewDataBinding, INTENT : ViewIntent, STATE : ViewState, VM : WalletLibAdvanceBaseViewModel<INTENT, STATE>>(
    bindingFactory: (LayoutInflater) -> VDB,
    modelClass: Class<VM>,
    isUseParentViewModel: Boolean = false,
    isExpand: Boolean = true,
    isFullScreen: Boolean = false,
    isDraggable: Boolean = false,
    isCancelable: Boolean = true
) : WalletLibBaseBottomSheetFragment<VDB>(
    bindingFactory = bindingFactory,
    isExpand = isExpand,
    isFullScreen = isFullScreen,
    isDraggable = isDraggable,
    isCancelable = isCancelable
), ViewStateRenderer<STATE> {

    /**
     * This is resolved on first access, so the fragment must be attached, because requireActivity
     * and requireParentFragment throw otherwise. With isUseParentViewModel set, the parent
     * fragment is the owner, so sheets asking for the same class under that parent get one shared
     * instance.
     */
    val viewModel: VM by lazy {
        val owner: Fragment = if (isUseParentViewModel) requireParentFragment() else this
        val factory = SavedStateViewModelFactory(requireActivity().application, owner)
        ViewModelProvider(owner, factory)[modelClass]
    }

    private fun renderState() {
       lifecycleScope.launch {
           // collectLatest cancels a render that is still running when a newer state arrives.
           viewModel.stateEventFlow().collectLatest { render(it)  }
       }
    }
    override fun onCreated() {
        super.onCreated()
        renderState()
    }

}
