package com.app.development.cyber.girl.ui.notification

import abcde.known.unknown.who.NotificationAdapter
import abcde.known.unknown.who.NavArgs
import abcde.known.unknown.who.SettingsManager
import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.ui.home.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The notifications tab: pages of the server's notifications, and its error pane. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {
    companion object {
        private lateinit var server: StubServer

        @JvmStatic @BeforeClass
        fun startServer() {
            server = StubServer.start()
            System.setProperty("secureapi.serverUrl", "http://127.0.0.1:${server.port}/api/")
            repeat(25) { server.addNotification("Title $it", "Message $it") }
            server.users["u1"] = mutableMapOf("id" to "u1")
        }

        @JvmStatic @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty("secureapi.serverUrl")
        }
    }

    private fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun openNotifications(userId: String): HomeActivity {
        SettingsManager.user = User(id = userId)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findNavController(R.id.nav_host_fragment_activity_home).navigate(NavArgs.Actions.toHome())
        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.W0
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun notificationsLoadPageByPageNewestFirst() {
        val list = openNotifications("u1").requireViewById<RecyclerView>(R.id.notification_list)
        val adapter = (list.adapter as ConcatAdapter).adapters.filterIsInstance<NotificationAdapter>().single()
        runUntil { adapter.itemCount > 0 }
        assertEquals(20, adapter.itemCount)
        assertEquals("Title 24", adapter.peek(0)?.title)
        list.scrollToPosition(19)
        runUntil { adapter.itemCount == 25 }
        assertEquals("Title 0", adapter.peek(24)?.title)
    }

    @Test
    fun aFailedFirstPageShowsTheErrorPane() {
        val activity = openNotifications("nobody")
        runUntil { activity.requireViewById<View>(R.id.error_layout).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.error_layout).visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.notification_list).visibility)
    }
}
