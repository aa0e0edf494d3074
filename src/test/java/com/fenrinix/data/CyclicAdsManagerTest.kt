/*
 * Checks CyclicAdsManager's playback flow. After enable(true), start puts a PlaybackBottomSheet
 * into the activity created just before, sends its events to the listener, and calls the
 * completion callback once the sheet is gone. One test lets the video's duration run out; the
 * other ends the flow early with enable(false) followed by stop. The manager is never handed the
 * activity, so each test creates one first.
 */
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

@RunWith(RobolectricTestRunner::class)
class CyclicAdsManagerTest : MonetizationServerTest() {

    /**
     * setup() drives the activity to resumed, so a sheet can be added to its fragment manager.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The playback sheet stays up for the video's time, then the flow completes. */
    @Test
    fun playbackRunsItsTimeThenCompletesTheFlow() {
        val activity = activity()
        var completed = false
        val events = mutableListOf<String>()
        val manager = CyclicAdsManager().apply { enable(true) }
        // Only the first element of each event pair is kept; three seconds keeps the wait short.
        manager.start(RemoteYoutubePlayback(title = "Ad", html = "<p>ad</p>", durationSeconds = 3), { completed = true }, { events += it.first })
        runUntil { activity.supportFragmentManager.findFragmentByTag(PlaybackBottomSheet.TAG) != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(PlaybackBottomSheet.TAG))
        assertEquals(listOf("cyclic_playback_started"), events)
        // runUntil moves the looper on past the 3 s duration, after which the sheet is gone and
        // completion has been called.
        runUntil { completed }
        assertTrue(completed)
        assertNull(activity.supportFragmentManager.findFragmentByTag(PlaybackBottomSheet.TAG))
    }

    /** Stopping the cycle (as CLOSE_APP does with enable(false) and stop) ends the flow before the video's time. */
    @Test
    fun stoppingTheCycleEndsTheFlow() {
        val activity = activity()
        var completed = false
        val manager = CyclicAdsManager().apply { enable(true) }
        manager.start(RemoteYoutubePlayback(url = "https://example.com", durationSeconds = 30), { completed = true }, {})
        runUntil { activity.supportFragmentManager.findFragmentByTag(PlaybackBottomSheet.TAG) != null }
        // The manager is disabled before stop, in the order the test's own comment gives for
        // CLOSE_APP.
        manager.enable(false)
        manager.stop()
        runUntil { completed }
        assertTrue(completed)
        assertNull(activity.supportFragmentManager.findFragmentByTag(PlaybackBottomSheet.TAG))
    }
}
