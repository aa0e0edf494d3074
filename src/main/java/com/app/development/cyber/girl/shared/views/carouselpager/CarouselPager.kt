/*
 * Forwards the offscreen limit, adapter and current item straight to one inner ViewPager2 that
 * fills the frame.
 */
package com.app.development.cyber.girl.shared.views.carouselpager

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** The avatar carousel: a ViewPager2 (a final class) moved one page at a time by next/previous. */
class CarouselPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val pager = ViewPager2(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    /**
     * ViewPager2 accepts only 1 or more, or its default of -1, and throws on any other value.
     */
    var offscreenPageLimit: Int
        get() = pager.offscreenPageLimit
        set(value) { pager.offscreenPageLimit = value }

    var adapter: RecyclerView.Adapter<*>?
        get() = pager.adapter
        set(value) { pager.adapter = value }

    var currentItem: Int
        get() = pager.currentItem
        set(value) { pager.currentItem = value }

    /**
     * Smooth-scrolls one page; ViewPager2 clamps the index to the adapter's range, so at either
     * end the call does nothing.
     */
    fun next() = pager.setCurrentItem(pager.currentItem + 1, true)

    fun previous() = pager.setCurrentItem(pager.currentItem - 1, true)
}
