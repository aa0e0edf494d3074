/*
 * Visibility shortcuts: show sets VISIBLE, hide sets GONE so the view frees its layout space, and
 * visible is the same as show.
 */
package abcde.known.unknown.who

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun View.visible() = show()
