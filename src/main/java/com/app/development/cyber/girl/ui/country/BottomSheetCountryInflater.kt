/*
 * Function object that inflates the country sheet's binding, passed to the base bottom sheet
 * constructor.
 */
package com.app.development.cyber.girl.ui.country

import abcde.known.unknown.who.BottomSheetCountryBinding
import android.view.LayoutInflater

internal object BottomSheetCountryInflater : (LayoutInflater) -> BottomSheetCountryBinding {
    override fun invoke(inflater: LayoutInflater) = BottomSheetCountryBinding.inflate(inflater)
}
