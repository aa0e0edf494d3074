package abcde.known.unknown.who

import android.content.Context
import android.content.Intent
import kotlin.system.exitProcess

object AppRestarter {
    /** Starts the app's launch screen in a fresh task. */
    fun startLaunchScreen(context: Context) {
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(it)
        }
    }

    /** Starts the app's launch screen in a new task and ends this process. */
    fun restartApp(context: Context) {
        startLaunchScreen(context)
        exitProcess(0)
    }
}
