/*
 * Registers the app's notification channel once at process start.
 */
package abcde.known.unknown.who

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.app.development.cyber.girl.application.Controller

/**
 * Process-wide setup done once in Controller.onCreate: the notification channel the app posts to.
 */
object AppInitializer {
    const val CHANNEL_ID = "notifications"

    fun init() {
        // Notification channels exist only from Android 8.0 (API 26). Older versions skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = Controller.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel again with the same id updates it rather than adding a second
            // one.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT))
        }
    }
}
