/*
 * Static helpers that binding code calls to push values onto views: text, visibility, image
 * resources, collapsing-title state, a linear layout manager, formatted numbers, and a scale
 * pulse.
 */
package abcde.known.unknown.who

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout

/** What the bindings' expressions set on their views. */
object BindingAdapters {
    @JvmStatic fun setText(view: TextView, text: CharSequence?) {
        view.text = text
    }

    /**
     * false gives GONE, so the view also gives up its layout space. Compare
     * setPlaceholderVisibility below.
     */
    @JvmStatic fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A null resource leaves the current image untouched rather than clearing it.
     */
    @JvmStatic fun setImageResource(view: ImageView, resource: Int?) {
        resource?.let { view.setImageResource(it) }
    }

    @JvmStatic fun setUserImage(view: ImageView, resource: Int?) = setImageResource(view, resource)

    /** A podium place stays blank while it has no user. */
    @JvmStatic fun setPlaceholderVisibility(view: View, empty: Boolean) {
        view.visibility = if (empty) View.INVISIBLE else View.VISIBLE
    }

    @JvmStatic fun setTitleEnabled(view: CollapsingToolbarLayout, enabled: Boolean) {
        view.isTitleEnabled = enabled
    }

    @JvmStatic fun setupRecyclerView(view: RecyclerView, horizontal: Boolean) {
        view.layoutManager = LinearLayoutManager(view.context, if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
    }

    /**
     * format is a String.format pattern applied in the default locale. For example, "%.1f" with
     * 2.345 gives "2.3", while a null format gives "2.345".
     */
    @JvmStatic fun bindNumber(view: TextView, value: Number, format: String?) {
        view.text = if (format == null) value.toString() else format.format(value)
    }

    /** A gentle pulse on a dialog's icon while it is shown. */
    fun setAnimatedIcon(view: ImageView, animate: Boolean) {
        // Cancelling first stops pulses from stacking. A call with false stops at the current
        // scale without resetting it to 1.
        view.animate().cancel()
        // One pulse per call: 400 ms up to 1.1 times the size, then 400 ms back to 1. It does not
        // repeat.
        if (animate) view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(400).withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(400) }
    }
}
