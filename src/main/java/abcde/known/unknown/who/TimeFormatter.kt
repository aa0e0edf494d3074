/*
 * Formats durations for display, and shows, hides or re-lays out the floating session view when
 * one exists.
 */
package abcde.known.unknown.who

import android.app.Activity
import android.view.View
import com.app.development.cyber.girl.ui.session.service.AdvanceBaseFloatingViewService

object TimeFormatter {
    fun log(tag: String, msg: String) = CommonUtils.log(tag, msg)

    /** Milliseconds as hh:mm:ss. */
    @JvmStatic
    fun formatDuration(millis: Long): String = "%02d:%02d:%02d".format(millis / 3_600_000, millis / 60_000 % 60, millis / 1000 % 60)

    /** Shows or hides the floating session view, if one is on screen. */
    fun setFloatingVisible(activity: Activity, visible: Boolean = false) {
        // The change is posted to the view's message queue so it runs on that view's thread; the
        // activity argument goes unused.
        AdvanceBaseFloatingViewService.floatingView?.let { it.post { it.visibility = if (visible) View.VISIBLE else View.GONE } }
    }

    fun refreshFloatingView(activity: Activity) {
        AdvanceBaseFloatingViewService.floatingView?.let { it.post { it.requestLayout() } }
    }
}
