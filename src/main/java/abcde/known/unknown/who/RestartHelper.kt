package abcde.known.unknown.who

import android.app.Activity

object RestartHelper {
    /** Starts the app again from its launch screen in a fresh task. */
    fun restartActivity(activity: Activity) {
        AppRestarter.startLaunchScreen(activity)
        activity.finish()
    }
}
