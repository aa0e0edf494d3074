// Stand-ins for Material side-sheet internals that LeftSheetDelegate uses and Material keeps
// package-private: SheetDelegate, SheetUtils and SideSheetBehavior's package-private getters.
package abcde.known.unknown.who

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.coordinatorlayout.widget.CoordinatorLayout

abstract class SheetDelegate {
    abstract fun calculateInnerMargin(params: MarginLayoutParams): Int
    abstract fun calculateSlideOffset(left: Int): Float
    abstract fun getCoplanarSiblingAdjacentMargin(params: MarginLayoutParams): Int
    abstract fun getExpandedOffset(): Int
    abstract fun getHiddenOffset(): Int
    abstract fun getMaxViewPositionHorizontal(): Int
    abstract fun getMinViewPositionHorizontal(): Int
    abstract fun <V : View> getOuterEdge(view: V): Int
    abstract fun getParentInnerEdge(layout: CoordinatorLayout): Int
    abstract fun getSheetEdge(): Int
    abstract fun isExpandingOutwards(xVelocity: Float): Boolean
    abstract fun isReleasedCloseToInnerEdge(view: View): Boolean
    abstract fun isSwipeSignificant(xVelocity: Float, yVelocity: Float): Boolean
    abstract fun shouldHide(view: View, xVelocity: Float): Boolean
    abstract fun updateCoplanarSiblingAdjacentMargin(params: MarginLayoutParams, margin: Int)
    abstract fun updateCoplanarSiblingLayoutParams(params: MarginLayoutParams, left: Int, margin: Int)
}

object SheetUtils {
    @JvmStatic
    fun isSwipeMostlyHorizontal(xVelocity: Float, yVelocity: Float) = Math.abs(xVelocity) > Math.abs(yVelocity)
}

/**
 * Material's SideSheetBehavior is a concrete CoordinatorLayout.Behavior that works out these
 * values from its own state. This stub has no base class and abstract getters, so each value is
 * only what a subclass returns.
 */
abstract class SideSheetBehavior<V : View> {
    abstract fun getHideFriction(): Float
    abstract fun getHideThreshold(): Float
    abstract fun getInnerMargin(): Int
    abstract fun getParentInnerEdge(): Int
    abstract fun getParentWidth(): Int
    abstract fun getSignificantVelocityThreshold(): Float
    abstract fun getChildWidth(): Int
}
