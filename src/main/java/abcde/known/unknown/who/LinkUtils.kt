package abcde.known.unknown.who

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object LinkUtils {
    fun openLink(url: String, activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Logger.tag("LinkUtils").log("No app opens %s", url)
        }
    }
}
