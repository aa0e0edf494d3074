/*
 * Restarts the app once from a periodic WorkManager job while the restart setting is on. The
 * request from createRequest drives doWork, which reads the shared flags in SettingsManager.
 * Unless restart is off or already done, doWork marks it done and calls AppRestarter.
 */
package com.app.development.cyber.girl.manager

import abcde.known.unknown.who.AppRestarter
import abcde.known.unknown.who.SettingsManager
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope

class AppRestartWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // Restart only once while the feature is enabled
        if (!SettingsManager.isAppRestartEnabled() || SettingsManager.isAppRestarted()) {
            Result.success()
        } else {
            // The flag is set before restarting so that every later periodic run takes the early
            // success branch.
            SettingsManager.setAppRestarted(true)
            AppRestarter.restartApp(applicationContext)
            Result.success()
        }
    }

    companion object {

        /**
         * The job runs hourly on a connected network, starting after 60 minutes; the backoff never
         * applies because doWork only returns success.
         */
        fun createRequest(): PeriodicWorkRequest = PeriodicWorkRequest.Builder(
            AppRestartWorker::class.java,
            60L,
            TimeUnit.MINUTES
        )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInitialDelay(60L, TimeUnit.MINUTES)
            .addTag("AppRestartWorker")
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                60L,
                TimeUnit.MINUTES
            )
            .build()
    }
}
