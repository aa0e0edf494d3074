/*
 * A horizontal LinearLayoutManager that rescales every attached child after each layout pass and
 * each horizontal scroll, so items shrink the further they sit from the middle.
 */
package com.velvera.invitefriends.shared.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/** Horizontal carousel that shrinks items by up to scaleDownBy the further they are from the centre. */
class ProminentLayoutManager(context: Context, private val scaleDownBy: Float = 0.5f) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int =
        super.scrollHorizontallyBy(dx, recycler, state).also { scaleChildren() }

    private fun scaleChildren() {
        val center = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            // Distance is a fraction of the width, capped at 1, so scale stays between 1 and 1 -
            // scaleDownBy. With width 1000 and a child centred at 750: 250/1000 = 0.25, so scale
            // is 0.875. coerceAtLeast(1) avoids dividing by zero.
            val distance = min(1f, abs(center - (child.left + child.right) / 2f) / width.coerceAtLeast(1))
            val scale = 1f - scaleDownBy * distance
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
