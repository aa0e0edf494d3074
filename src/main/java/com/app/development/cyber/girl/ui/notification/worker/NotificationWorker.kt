/*
 * Each run reads the last seen id and posts it with the user id to the notification URL. It shows
 * every returned item as a system notification, then saves the last item's id to preferences and
 * to the output. An HTTP failure or any exception asks WorkManager to retry.
 */
package com.app.development.cyber.girl.ui.notification.worker

import abcde.known.unknown.who.AppInitializer
import abcde.known.unknown.who.SettingsManager
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Asks the notification server for notifications newer than the last one shown and posts them.
 */
class NotificationWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val prefs = applicationContext.getSharedPreferences("notifications", Context.MODE_PRIVATE)
        // A non-empty id in inputData wins over the stored one, and a periodic request gets the
        // same input data on every run.
        val lastId = inputData.getString(KEY_LAST_ID)?.takeIf { it.isNotEmpty() } ?: prefs.getString(KEY_LAST_ID, "")
        // With no signed-in user the id is null, and org.json's put then drops the key instead of
        // sending null.
        val body = JSONObject().put("userId", SettingsManager.user?.id).put("lastNotificationId", lastId)
        try {
            val request = Request.Builder().url(NativeSecrets.getNotificationUrl(applicationContext))
                .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull())).build()
            // execute blocks, which is why the run is on Dispatchers.IO. use closes the response,
            // and a non-2xx or bodiless reply leads to a retry.
            val text = OkHttpClient().newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
                ?: return@withContext Result.retry()
            val list = JSONObject(text).optJSONArray("result")
            var newest = lastId
            // A missing result array posts nothing and keeps lastId. Otherwise newest becomes the
            // id of the array's last item, and optString gives an empty string for a missing
            // field.
            for (i in 0 until (list?.length() ?: 0)) {
                val item = list!!.getJSONObject(i)
                post(item.optString("id"), item.optString("title"), item.optString("message"))
                newest = item.optString("id")
            }
            prefs.edit().putString(KEY_LAST_ID, newest).apply()
            Result.success(workDataOf(KEY_LAST_ID to newest))
        } catch (e: Exception) {
            Result.retry()
        }
    }

    private fun post(id: String, title: String, message: String) {
        val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = NotificationCompat.Builder(applicationContext, AppInitializer.CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .build()
        // The hash of the server id is the notification id, so the same server id replaces its
        // earlier notification.
        manager.notify(id.hashCode(), notification)
    }

    companion object {
        const val KEY_LAST_ID = "key_last_notification_id"

        /** Every 15 minutes (WorkManager's shortest period) while connected; [lastNotificationId] is the last id known. */
        fun createRequest(lastNotificationId: String): PeriodicWorkRequest =
            PeriodicWorkRequest.Builder(NotificationWorker::class.java, 15L, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(workDataOf(KEY_LAST_ID to lastNotificationId))
                .build()
    }
}
