/*
 * Builds the dialog so that a back press either dismisses the sheet as usual or, after
 * setCloseOnBack(false), goes to onSuperBackPressed, which does nothing unless a subclass
 * overrides it.
 */
package com.fenrinix.data.base.view

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet that can keep back from closing it (back then goes to onSuperBackPressed). */
open class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    private var closeOnBack = true
    var isSheetInitialized = false
        private set

    fun setSheetInitialized(initialized: Boolean) {
        isSheetInitialized = initialized
    }

    fun setCloseOnBack(close: Boolean) {
        closeOnBack = close
    }

    open fun onSuperBackPressed() {}

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : BottomSheetDialog(requireContext(), theme) {
        override fun onBackPressed() {
            // closeOnBack is read at each press, so changing it while the sheet is shown takes
            // effect on the next back press.
            if (closeOnBack) super.onBackPressed() else onSuperBackPressed()
        }
    }
}
