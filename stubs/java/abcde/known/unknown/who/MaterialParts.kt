// Stand-ins for Material side-sheet internals under the short names tq4 uses: ds7 is SheetDelegate,
// es7 SheetUtils, SideSheetBehavior the behaviour's package-private getters.
package abcde.known.unknown.who

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.coordinatorlayout.widget.CoordinatorLayout

abstract class ds7 {
    abstract fun a(params: MarginLayoutParams): Int
    abstract fun b(left: Int): Float
    abstract fun c(params: MarginLayoutParams): Int
    abstract fun d(): Int
    abstract fun e(): Int
    abstract fun f(): Int
    abstract fun g(): Int
    abstract fun <V : View> h(view: V): Int
    abstract fun i(layout: CoordinatorLayout): Int
    abstract fun j(): Int
    abstract fun k(xVelocity: Float): Boolean
    abstract fun l(view: View): Boolean
    abstract fun m(xVelocity: Float, yVelocity: Float): Boolean
    abstract fun n(view: View, xVelocity: Float): Boolean
    abstract fun o(params: MarginLayoutParams, margin: Int)
    abstract fun p(params: MarginLayoutParams, left: Int, margin: Int)
}

object es7 {
    @JvmStatic
    fun a(xVelocity: Float, yVelocity: Float) = Math.abs(xVelocity) > Math.abs(yVelocity)
}

abstract class SideSheetBehavior<V : View> {
    abstract fun E(): Float
    abstract fun F(): Float
    abstract fun G(): Int
    abstract fun I(): Int
    abstract fun J(): Int
    abstract fun K(): Float
    abstract fun z(): Int
}
