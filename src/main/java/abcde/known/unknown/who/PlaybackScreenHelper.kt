package abcde.known.unknown.who

import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

/** Keeps the screen on while a playback runs. */
object PlaybackScreenHelper {
    fun hold(activity: AppCompatActivity) = activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    fun release(activity: AppCompatActivity) = activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
