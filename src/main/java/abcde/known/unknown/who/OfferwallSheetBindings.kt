/*
 * Provides ViewBinding wrappers for the offerwall sheet layouts, each built by finding views by id
 * and throwing when one is missing. ContentLayoutBinding and ProgressLayoutBinding pick a sub-view
 * out of an already inflated layout, while OfferwallBottomSheetBinding inflates
 * offerwall_bottom_sheet and, through fill, sets which of its parts show.
 */
package abcde.known.unknown.who

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.velvera.offerwall.app.R

/** The content part (id S) of an offerwall sheet. */
class ContentLayoutBinding(private val view: View) : ViewBinding {
    override fun getRoot(): View = view

    companion object {
        @JvmStatic
        fun bind(view: View) = ContentLayoutBinding(view.findViewById(R.id.S)!!)
    }
}

/** The progress part (id N) of an offerwall sheet or screen. */
class ProgressLayoutBinding(private val view: View, val progressContainer: View, val progressView: View) : ViewBinding {
    override fun getRoot(): View = view

    companion object {
        @JvmStatic
        fun bind(view: View) = view.findViewById<View>(R.id.N)!!.let { ProgressLayoutBinding(it, it, it.findViewById(R.id.progressView)!!) }
    }
}

/** Binding of offerwall_bottom_sheet, the layout every offerwall sheet fills. */
class OfferwallBottomSheetBinding(private val view: View) : ViewBinding {
    val icon: ImageView = view.findViewById(R.id.sheetIcon)!!
    val header: TextView = view.findViewById(R.id.sheetHeader)!!
    val title: TextView = view.findViewById(R.id.sheetTitle)!!
    val message: TextView = view.findViewById(R.id.sheetMessage)!!
    val button: Button = view.findViewById(R.id.sheetButton)!!
    val closeButton: View = view.findViewById(R.id.sheetClose)!!

    override fun getRoot(): View = view

    /** Shows the given parts; a part without a value is hidden. */
    fun fill(icon: Int?, header: String?, title: String?, message: String?, button: String?, showClose: Boolean) {
        // A null icon keeps whatever image was set before but hides the view.
        icon?.let { this.icon.setImageResource(it) }
        this.icon.visibility = if (icon != null) View.VISIBLE else View.GONE
        listOf(this.header to header, this.title to title, this.message to message, this.button to button).forEach { (v, text) ->
            v.text = text
            // An empty string hides a part just as null does, so fill(null, "", "T", null, "OK",
            // false) shows only the title and the button.
            v.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        closeButton.visibility = if (showClose) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = OfferwallBottomSheetBinding(inflater.inflate(R.layout.offerwall_bottom_sheet, null, false))
    }
}
