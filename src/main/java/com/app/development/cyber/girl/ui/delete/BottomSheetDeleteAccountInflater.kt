/*
 * Function object that inflates the delete-account sheet's binding for the base bottom sheet
 * constructor.
 */
package com.app.development.cyber.girl.ui.delete

import abcde.known.unknown.who.BottomSheetDeleteAccountBinding
import android.view.LayoutInflater

internal object BottomSheetDeleteAccountInflater : (LayoutInflater) -> BottomSheetDeleteAccountBinding {
    override fun invoke(inflater: LayoutInflater) = BottomSheetDeleteAccountBinding.inflate(inflater)
}
