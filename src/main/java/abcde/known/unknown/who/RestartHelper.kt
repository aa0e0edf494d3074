package abcde.known.unknown.who

import android.app.Activity
import android.content.Intent

object RestartHelper {
    /** Starts the app again from its launch screen in a fresh task. */
    fun restartActivity(activity: Activity) {
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(it)
        }
        activity.finish()
    }
}
