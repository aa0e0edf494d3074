package com.app.development.cyber.girl.ui.rate

import abcde.known.unknown.who.BaseBottomSheetFragment
import abcde.known.unknown.who.BottomSheetRateBinding
import abcde.known.unknown.who.NavigationHelper

/** Asks for a rating: one to three stars open the feedback sheet, four and five the app's store page. */
class BottomSheetRate : BaseBottomSheetFragment<BottomSheetRateBinding>(BottomSheetRateBinding::inflate) {

    override fun setupViews() {
        requireBinding().btnRate.setOnClickListener {
            val activity = requireActivity()
            if (requireBinding().ratingBar.rating <= 3) {
                BottomSheetFeedback.newInstance {}.show(activity.supportFragmentManager)
            } else {
                NavigationHelper.openUrl("https://play.google.com/store/apps/details?id=${activity.packageName}", activity)
            }
            dismiss()
        }
    }
}
