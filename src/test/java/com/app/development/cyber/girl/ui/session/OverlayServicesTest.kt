package com.app.development.cyber.girl.ui.session

import abcde.known.unknown.who.SessionEvent
import abcde.known.unknown.who.SettingsManager
import android.content.Intent
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.app.development.cyber.girl.ui.session.builder.SessionActionListeners.SessionAction
import com.app.development.cyber.girl.ui.session.model.FloatingViewState
import com.app.development.cyber.girl.ui.session.service.AdvanceBaseFloatingViewService
import com.app.development.cyber.girl.ui.session.service.SessionOverlayService
import com.app.development.cyber.girl.ui.session.service.UserStatisticsOverlayService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The floating overlays: each shows its view over other apps when started as the app starts it, and goes at the end. */
@RunWith(RobolectricTestRunner::class)
class OverlayServicesTest : ScreenFlowTest() {
    private val show = Intent().setAction("show_overlay_view")

    @Before
    fun user() {
        server.users["u1"] = mutableMapOf("id" to "u1")
        SettingsManager.user = User(id = "u1")
    }

    @Test
    fun sessionOverlayShowsItsViewUntilTheCycleIsStopped() {
        val service = Robolectric.buildService(SessionOverlayService::class.java, show).create().startCommand(0, 1).get()
        idle()
        assertTrue(AdvanceBaseFloatingViewService.isViewShown())
        service.onSessionAction(SessionAction.STOP_CYCLE, null)
        assertFalse(AdvanceBaseFloatingViewService.isViewShown())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun statisticsOverlayEndsItsSessionWhenTheAppStopsTheStatsView() {
        val service = Robolectric.buildService(UserStatisticsOverlayService::class.java, show).create().startCommand(0, 1).get()
        idle()
        assertTrue(AdvanceBaseFloatingViewService.isViewShown())
        runBlocking { Controller.eventFlow.emit(SessionEvent(state = FloatingViewState.STOP_STATS_VIEW)) }
        assertTrue(runUntil { shadowOf(service).isStoppedBySelf })
        assertFalse(AdvanceBaseFloatingViewService.isViewShown())
    }
}
