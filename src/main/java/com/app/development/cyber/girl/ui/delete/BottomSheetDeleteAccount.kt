/*
 * Bottom sheet confirming account deletion. Taps on its buttons go to onClick, which passes an int
 * code to the callback supplied through newInstance and then dismisses: 4 for the delete button, 3
 * for the header close button. An item click from the bound layout waits 500 ms and then behaves
 * like the close button. The callback must be set through newInstance, or clicks only dismiss.
 */
package com.app.development.cyber.girl.ui.delete

import abcde.known.unknown.who.BaseBottomSheetFragment
import abcde.known.unknown.who.BottomSheetDeleteAccountBinding
import abcde.known.unknown.who.ItemClickListener
import abcde.known.unknown.who.ViewUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BottomSheetDeleteAccount : BaseBottomSheetFragment<BottomSheetDeleteAccountBinding>(BottomSheetDeleteAccountInflater, true, true), View.OnClickListener,
    ItemClickListener {

    private var dialogButtonClickListener: ((Int?) -> Unit)? = null

    override fun onItemClick(
        view: View?,
        position: Int?,
        actionType: Int?,
        vararg objects: Any?
    ) {
        // Tied to the fragment's lifecycle, so the delayed close does not run if that scope is
        // cancelled first.
        lifecycleScope.launch {
            delay(500)
            // Reuses the close path, so the callback receives 3 and the sheet dismisses.
            onClick(requireBinding().layoutHeader.btnClose)
        }
    }

    override fun setupViews() {
        super.setupViews()
        setupListeners()
    }

    override fun onClick(view: View?) {
        view?.let {
            ViewUtils.hideKeyboard(it)
        }

        when (view) {
            requireBinding().btnDelete -> {
                // The callback runs before dismiss, while the sheet is still showing.
                dialogButtonClickListener?.invoke(4)
                dismiss()
            }
            requireBinding().layoutHeader.btnClose -> {
                dialogButtonClickListener?.invoke(3)
                dismiss()
            }
        }
    }

    fun setupListeners() {
        requireBinding().setClickListener(this)
    }

    companion object {

        fun newInstance(
            dialogButtonClick: ((Int?) -> Unit)
        ): BottomSheetDeleteAccount {
            val bottomMenu = BottomSheetDeleteAccount()
            bottomMenu.dialogButtonClickListener = dialogButtonClick
            return bottomMenu
        }
    }
}
