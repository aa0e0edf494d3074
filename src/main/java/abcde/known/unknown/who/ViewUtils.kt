package abcde.known.unknown.who

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.JsonObject

object ViewUtils {
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Adds the fields every request carries (the current session) before the body is encrypted. */
    fun processJson(json: JsonObject) {
        if (!json.has("sessionId")) SettingsManager.sessionId?.let { json.addProperty("sessionId", it) }
    }

    /**
     * Pads [view] by the system-bar inset on the side [gravity] names (Gravity.TOP or BOTTOM),
     * on top of its own padding when [keepPadding]; [consume] stops the insets there.
     */
    fun applyWindowInsets(view: View, keepPadding: Boolean, gravity: Int, consume: Boolean) {
        val start = intArrayOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val base = if (keepPadding) start else intArrayOf(v.paddingLeft, 0, v.paddingRight, 0)
            val top = if (gravity == Gravity.TOP) bars.top else if (keepPadding) start[1] else v.paddingTop
            val bottom = if (gravity == Gravity.BOTTOM) bars.bottom else if (keepPadding) start[3] else v.paddingBottom
            v.setPadding(base[0], top, base[2], bottom)
            if (consume) WindowInsetsCompat.CONSUMED else insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    fun applySystemBarInsets(view: View, keepPadding: Boolean, gravity: Int, consume: Boolean) =
        applyWindowInsets(view, keepPadding, gravity, consume)

    fun show(view: View) = view.show()
    fun hide(view: View) = view.hide()
    fun handleClick(view: View) = view.applyClickEffect()
}

fun View.applyEdgeInsets(keepPadding: Boolean, gravity: Int) =
    ViewUtils.applyWindowInsets(this, keepPadding, gravity, false)

object GuidelineUtils {
    /** Moves a top guideline below the status bar. */
    fun updateGuideline(guideline: Guideline) {
        ViewCompat.setOnApplyWindowInsetsListener(guideline) { v, insets ->
            (v as Guideline).setGuidelineBegin(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        ViewCompat.requestApplyInsets(guideline)
    }
}

/** Ignores further clicks on the view for half a second. */
fun View.onSingleClick() {
    isEnabled = false
    postDelayed({ isEnabled = true }, 500)
}
