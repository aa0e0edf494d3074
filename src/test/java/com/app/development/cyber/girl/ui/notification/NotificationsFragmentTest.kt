/*
 * Tests the notifications tab. A returning user is launched, the server's notifications are
 * replaced with 25 entries ("Title 0" to "Title 24"), and the stored user's id is swapped before
 * the tab is selected. With u1 the list loads page by page. With an id the server has no record
 * for, the first page fails and the error pane replaces the list.
 */
package com.app.development.cyber.girl.ui.notification

import abcde.known.unknown.who.NotificationAdapter
import abcde.known.unknown.who.SettingsManager
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notifications tab: pages of the server's notifications, and its error pane. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest : ScreenFlowTest() {
    private fun openNotifications(userId: String) {
        launch(R.id.V0)
        server.notifications.clear()
        repeat(25) { server.addNotification("Title $it", "Message $it") }
        // copy keeps the other user fields and changes only the id that the paging requests send.
        SettingsManager.user = SettingsManager.user!!.copy(id = userId)
        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.W0
        idle()
    }

    @Test
    fun notificationsLoadPageByPageNewestFirst() {
        openNotifications("u1")
        val list = activity.requireViewById<RecyclerView>(R.id.notification_list)
        val adapter = (list.adapter as ConcatAdapter).adapters.filterIsInstance<NotificationAdapter>().single()
        runUntil { adapter.itemCount > 0 }
        // The first page holds 20 items, newest first, so position 0 is "Title 24".
        assertEquals(20, adapter.itemCount)
        assertEquals("Title 24", adapter.peek(0)?.title)
        // Scrolling to the last loaded item triggers the next page, which brings the remaining 5
        // items for a total of 25.
        list.scrollToPosition(19)
        runUntil { adapter.itemCount == 25 }
        assertEquals("Title 0", adapter.peek(24)?.title)
    }

    @Test
    fun aFailedFirstPageShowsTheErrorPane() {
        openNotifications("nobody")
        runUntil { activity.requireViewById<View>(R.id.error_layout).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.error_layout).visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.notification_list).visibility)
    }
}
