/*
 * Holds a root view; instances come only from create, as the constructor is private.
 */
package abcde.known.unknown.who

import android.view.View

class ViewHelper private constructor(val root: View) {
    companion object {
        fun create(root: View) = ViewHelper(root)
    }
}
