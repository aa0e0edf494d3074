/*
 * A single callback reporting an action on an item, with optional extra data.
 */
package abcde.known.unknown.who

import android.view.View

interface OnItemActionListener {
    fun onItemAction(view: View?, position: Int?, actionType: Int?, vararg data: Any?)
}
