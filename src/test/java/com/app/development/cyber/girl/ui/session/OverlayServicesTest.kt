/*
 * Starts the floating overlay services the way the app does, with an intent whose action is
 * show_overlay_view, and drives them through their views, dialogs and events. Each started
 * controller is kept so teardown can destroy it. A user u1 exists both on the server and in
 * SettingsManager before every test. Whether an overlay view is up is read from a flag on
 * AdvanceBaseFloatingViewService itself, which both services share, so the order of starts and
 * stops within a test matters. The tests cover ending a session overlay, stopping the statistics
 * overlay through Controller.eventFlow, declining the restart dialog, and a late statistics
 * answer.
 */
package com.app.development.cyber.girl.ui.session

import abcde.known.unknown.who.SessionEvent
import abcde.known.unknown.who.SettingsManager
import android.app.Service
import android.content.Intent
import android.view.View
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.app.development.cyber.girl.ui.session.builder.SessionActionListeners.SessionAction
import com.app.development.cyber.girl.ui.session.model.FloatingViewState
import com.app.development.cyber.girl.ui.session.service.AdvanceBaseFloatingViewService
import com.app.development.cyber.girl.ui.session.service.SessionOverlayService
import com.app.development.cyber.girl.ui.session.service.UserStatisticsOverlayService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf

/** The floating overlays: each shows its view over other apps when started as the app starts it, and goes at the end. */
@RunWith(RobolectricTestRunner::class)
class OverlayServicesTest : ScreenFlowTest() {
    private val show = Intent().setAction("show_overlay_view")
    private val services = mutableListOf<ServiceController<*>>()

    /**
     * Builds the service with the show intent and records its controller for destroyServices. It
     * then runs onCreate and one onStartCommand with flags 0 and start id 1, and returns the
     * instance.
     */
    private fun <T : Service> start(service: Class<T>): T = Robolectric.buildService(service, show).also { services += it }.create().startCommand(0, 1).get()

    /** Services left running keep hearing the app's floating-view events in later tests. */
    @After
    fun destroyServices() {
        services.forEach { it.destroy() }
        // Idling after the destroys lets any work they post finish inside this test.
        idle()
    }

    @Before
    fun user() {
        server.users["u1"] = mutableMapOf("id" to "u1")
        SettingsManager.user = User(id = "u1")
    }

    @Test
    fun sessionOverlayShowsItsSessionAndItsXEndsIt() {
        // The statistics overlay is up when the floating session starts: the session overlay adds no view, and removes none.
        val stats = start(UserStatisticsOverlayService::class.java)
        val other = start(SessionOverlayService::class.java)
        // Both earlier overlays are stopped before the service under test starts, so the checks
        // that follow concern its view alone.
        other.onSessionAction(SessionAction.STOP_CYCLE, null)
        stats.stopServiceIfActive()

        val service = start(SessionOverlayService::class.java)
        val binding = service.binding
        assertTrue(runUntil { binding.levelText.text.toString() == "Level 1" && binding.earningsText.text.isNotEmpty() })
        assertTrue(AdvanceBaseFloatingViewService.isViewShown())
        assertEquals(View.VISIBLE, binding.layoutHeader.btnBack.visibility)
        binding.layoutHeader.btnBack.performClick()
        assertEquals(View.VISIBLE, binding.layoutDialog.root.visibility)
        // The first positive tap ends the session and fills the earning text. The second, made
        // once that text is shown, makes the service stop itself and take its view down.
        binding.layoutDialog.btnPositive.performClick()
        assertTrue(runUntil { binding.layoutDialog.txtEarning.text.isNotEmpty() })
        binding.layoutDialog.btnPositive.performClick()
        assertTrue(runUntil { shadowOf(service).isStoppedBySelf })
        assertFalse(AdvanceBaseFloatingViewService.isViewShown())
    }

    @Test
    fun statisticsOverlayCountsSessionTimeAndEndsItsSessionWhenTheAppStopsTheStatsView() {
        val service = start(UserStatisticsOverlayService::class.java)
        assertTrue(runUntil { service.binding.sessionTimeText.text.isNotEmpty() })
        assertTrue(AdvanceBaseFloatingViewService.isViewShown())
        // emit suspends, so runBlocking drives it from the test thread. The running statistics
        // service still hears the event on this shared flow.
        runBlocking { Controller.eventFlow.emit(SessionEvent(state = FloatingViewState.STOP_STATS_VIEW)) }
        assertTrue(runUntil { shadowOf(service).isStoppedBySelf })
        assertFalse(AdvanceBaseFloatingViewService.isViewShown())
    }

    @Test
    fun theRestartDialogCanBeDeclinedWhichEndsTheSession() {
        val service = start(SessionOverlayService::class.java)
        val binding = service.binding
        assertTrue(runUntil { binding.levelText.text.toString() == "Level 1" })
        // Calling onLimitReached directly brings up the restart dialog without waiting for a real
        // limit.
        service.onLimitReached()
        idle()
        assertEquals(View.VISIBLE, binding.layoutDialog.layoutDialogHeader.btnClose.visibility)
        // Declining with the X ends the session, which the filled earning text shows.
        binding.layoutDialog.layoutDialogHeader.btnClose.performClick()
        assertTrue(runUntil { binding.layoutDialog.txtEarning.text.isNotEmpty() })
    }

    @Test
    fun statisticsArrivingAfterTheEndDoNotRestartTheSessionTimer() {
        val service = start(UserStatisticsOverlayService::class.java)
        val time = service.binding.sessionTimeText
        assertTrue(runUntil { time.text.isNotEmpty() })
        // The server answers the 5-second request only after the session has ended.
        synchronized(server) {
            idle(5000)
            service.onStatsViewStopped()
        }
        // Once loading is hidden, the late reply has been handled. The text read at that point
        // must not change over the next 3000 ms.
        assertTrue(runUntil { service.binding.txtLoading.visibility != View.VISIBLE })
        val shown = time.text.toString()
        idle(3000)
        assertEquals(shown, time.text.toString())
    }
}
