package com.fenrinix.data

import abcde.known.unknown.who.RemoteYoutubePlayback
import androidx.appcompat.app.AppCompatActivity
import com.fenrinix.data.manager.CyclicAdsManager
import com.fenrinix.data.manager.youtubeplayback.PlaybackBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class CyclicAdsManagerTest : MonetizationServerTest() {

    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The playback sheet stays up for the video's time, then the flow completes and the server credits the cycle. */
    @Test
    fun playbackRunsItsTimeThenEarnsTheCycleReward() {
        val user = serverUser()
        val activity = activity()
        var completed = false
        val events = mutableListOf<String>()
        val manager = CyclicAdsManager().apply { N(true) }
        manager.g0(RemoteYoutubePlayback(title = "Ad", html = "<p>ad</p>", durationSeconds = 3), { completed = true }, { events += it.first })
        runUntil { activity.supportFragmentManager.findFragmentByTag(PlaybackBottomSheet.TAG) != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(PlaybackBottomSheet.TAG))
        assertEquals(listOf("cyclic_playback_started"), events)
        runUntil { manager.lastReward != null }
        assertTrue(completed)
        assertNull(activity.supportFragmentManager.findFragmentByTag(PlaybackBottomSheet.TAG))
        assertEquals(StubServer.CYCLIC_ADS_COINS, manager.lastReward?.coins)
        assertEquals(StubServer.CYCLIC_ADS_COINS, user["balance"])
    }

    /** Stopping the cycle (as CLOSE_APP does with N(false) and X) ends the flow unsuccessfully: no reward. */
    @Test
    fun stoppedPlaybackEarnsNothing() {
        val user = serverUser("u2")
        val activity = activity()
        var completed = false
        val manager = CyclicAdsManager().apply { N(true) }
        manager.g0(RemoteYoutubePlayback(url = "https://example.com", durationSeconds = 30), { completed = true }, {})
        runUntil { activity.supportFragmentManager.findFragmentByTag(PlaybackBottomSheet.TAG) != null }
        manager.N(false)
        manager.X()
        runUntil { completed }
        assertTrue(completed)
        assertNull(manager.lastReward)
        assertEquals(0.0, user["balance"])
    }
}
