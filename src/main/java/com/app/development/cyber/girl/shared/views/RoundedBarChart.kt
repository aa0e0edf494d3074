/*
 * setData stores the list and invalidates the view; onDraw splits the width into equal slots and
 * scales each bar against the largest value.
 */
package com.app.development.cyber.girl.shared.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.app.development.cyber.girl.ui.profile.model.ProfileEarnings

/** Bar chart of earnings: one rounded bar per entry, scaled to the largest, its scale label below. */
class RoundedBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var entries: List<ProfileEarnings> = emptyList()
        private set
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(124, 77, 255) }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textAlign = Paint.Align.CENTER; textSize = 28f }

    fun setData(data: List<ProfileEarnings>?) {
        entries = data.orEmpty()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (entries.isEmpty()) return
        // The largest value is at least 1, so zero earnings never divide by zero; with a largest
        // value of 0.5, bars scale against 1.
        val max = entries.maxOf { it.earningInCredits }.coerceAtLeast(1f)
        val slot = width.toFloat() / entries.size
        // Keeps a strip 1.5 text sizes high (42 px at size 28) under the bars for the labels.
        val bottom = height - label.textSize * 1.5f
        entries.forEachIndexed { i, e ->
            val left = i * slot + slot * 0.2f
            val right = (i + 1) * slot - slot * 0.2f
            canvas.drawRoundRect(left, bottom - bottom * e.earningInCredits / max, right, bottom, slot * 0.15f, slot * 0.15f, bar)
            canvas.drawText(e.scale, (left + right) / 2, height - label.textSize * 0.3f, label)
        }
    }
}
