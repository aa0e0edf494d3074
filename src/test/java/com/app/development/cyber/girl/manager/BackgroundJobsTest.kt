/*
 * Runs the app's background jobs against the StubServer shared through ScreenFlowTest: the
 * notification worker, the restart worker, and the FCM token upload through both the view model
 * and the push service. Before each test, seedUser puts a record for u1 on the server, and each
 * test except the restart test signs in as u1 through SettingsManager.user. The workers are built
 * directly from hand-made WorkerParameters and their doWork is called in runBlocking. WorkManager
 * scheduling is not involved.
 */
package com.app.development.cyber.girl.manager

import abcde.known.unknown.who.SettingsManager
import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.app.development.cyber.girl.ui.notification.service.PushTokenService
import com.app.development.cyber.girl.ui.notification.worker.NotificationWorker
import com.app.development.cyber.girl.ui.user.event.UserEvents
import com.app.development.cyber.girl.ui.user.viewmodel.UserViewModel
import java.security.Permission
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The background jobs: notification worker, app restart worker, FCM token upload. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest : ScreenFlowTest() {
    @Before
    fun seedUser() {
        server.users["u1"] = mutableMapOf("id" to "u1")
    }

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Builds the parameters with a random id, the given input, no tags, run attempt 0 and
     * generation 0. The progress and foreground updaters return futures that are never completed.
     */
    private fun params(input: Data) = WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(),
        WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(),
        { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() }
    )

    @Test
    fun notificationWorkerPostsTheNewNotificationsAndOutputsTheLastId() {
        SettingsManager.user = User(id = "u1")
        server.addNotification("Old", "seen")
        server.addNotification("Bonus", "Double coins today")
        server.addNotification("Event", "New session")
        // The input's last id is the first notification ("Old"). The worker should therefore post
        // only the two notifications after it and report the newest id as its output.
        val input = workDataOf(NotificationWorker.KEY_LAST_ID to server.notifications.first().getValue("id"))
        val result = runBlocking { NotificationWorker(context, params(input)).doWork() }
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("Bonus", "Event"), posted.map { shadowOf(it).contentTitle })
        assertEquals(ListenableWorker.Result.success(workDataOf(NotificationWorker.KEY_LAST_ID to server.notifications.last().getValue("id"))), result)
    }

    @Test
    fun appRestartWorkerRestartsTheAppOnce() {
        settings.edit().putBoolean("appRestartEnabled", true).putBoolean("appRestarted", false).commit()
        // Turns System.exit into a SecurityException so the JVM survives the restart. The empty
        // checkPermission lets installing the manager, and every other permission check, pass.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
            override fun checkPermission(perm: Permission) {}
        })
        val exited = try {
            runBlocking { AppRestartWorker(context, params(Data.EMPTY)).doWork() }
            false
        } catch (e: SecurityException) {
            true
        } finally {
            // The manager is removed even when doWork throws something else, so later tests can
            // exit and install managers normally.
            System.setSecurityManager(null)
        }
        assertTrue(exited)
        // The worker must have set the appRestarted flag and started the launcher activity before
        // it tried to exit.
        assertTrue(SettingsManager.isAppRestarted())
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component)
        // On a second run the stored appRestarted flag is already true, so the worker returns
        // success without exiting: the restart happens once.
        assertEquals(ListenableWorker.Result.success(), runBlocking { AppRestartWorker(context, params(Data.EMPTY)).doWork() })
    }

    @Test
    fun fcmTokenReachesTheServer() {
        SettingsManager.user = User(id = "u1")
        UserViewModel()._state.handleEvent(UserEvents.SetFcmToken("token-1"))
        // The upload is asynchronous, so the test polls the server for up to 15 seconds.
        runUntil { server.fcmTokens["u1"] != null }
        assertEquals("token-1", server.fcmTokens["u1"])
    }

    @Test
    fun aNewPushTokenReachesTheServerForTheSignedInUser() {
        SettingsManager.user = User(id = "u1")
        val service = Robolectric.setupService(PushTokenService::class.java)
        // The push service calls onNewToken on its own worker thread.
        thread { service.onNewToken("token-2") }.join()
        // There is no polling here: the assertion expects onNewToken to finish its upload before
        // the thread's join returns.
        assertEquals("token-2", server.fcmTokens["u1"])
    }
}
