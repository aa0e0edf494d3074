/*
 * Gives every RecyclerView item the same spacing in pixels on all four sides, so neighbouring
 * items end up twice that far apart.
 */
package abcde.known.unknown.who

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Replaces whatever offsets the super call set.
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
