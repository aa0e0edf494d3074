/*
 * Small star bar made display-only by setIsIndicator, so it shows an offer's rating without taking
 * touches.
 */
package com.velvera.offerwall.app.shared.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/** The offer's star rating (small, read-only). */
class OfferwallRatingBarSvg(context: Context, attrs: AttributeSet? = null) :
    AppCompatRatingBar(context, attrs, android.R.attr.ratingBarStyleSmall) {
    init {
        setIsIndicator(true)
    }
}
