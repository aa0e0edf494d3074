package abcde.known.unknown.who

import android.view.View

/** A list row was clicked: its view, position, an action type and the row's item(s). */
interface ItemClickListener {
    fun onItemClick(view: View?, position: Int?, actionType: Int?, vararg objects: Any?)
}
