/*
 * Reads system bar sizes for an activity and writes debug logs. The status and navigation bar
 * heights come from the platform's own dimension resources. getBottomInset prefers the window's
 * live insets.
 */
package abcde.known.unknown.who

import android.app.Activity
import android.util.Log
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object CommonUtils {

    private fun dimen(activity: Activity, name: String): Int {
        // The name is looked up in the android package at run time, and getIdentifier returns 0
        // when no such resource exists. In that case the result is 0 rather than an exception.
        val id = activity.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    fun getStatusBarHeight(activity: Activity): Int = dimen(activity, "status_bar_height")

    fun getNavigationBarHeight(activity: Activity): Int = dimen(activity, "navigation_bar_height")

    /** The bottom system-bar inset of the window, or the navigation bar height before insets exist. */
    fun getBottomInset(activity: Activity): Int =
        ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom
            ?: getNavigationBarHeight(activity)

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
