/*
 * Passes a link and an activity on to NavigationHelper.openUrl unchanged.
 */
package abcde.known.unknown.who

import android.app.Activity

object LinkUtils {
    fun openLink(url: String, activity: Activity) = NavigationHelper.openUrl(url, activity)
}
