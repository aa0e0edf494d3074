package abcde.known.unknown.who

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessUtils {
    /** Kills this app's processes that run under [uid], the calling one last. */
    fun killProcessForUid(context: Context, uid: Int) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.runningAppProcesses?.filter { it.uid == uid && it.pid != Process.myPid() }
            ?.forEach { Process.killProcess(it.pid) }
        Process.killProcess(Process.myPid())
    }
}
