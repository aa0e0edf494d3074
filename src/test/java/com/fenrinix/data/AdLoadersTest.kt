/*
 * Exercises the LevelPlay and Appodeal interstitial loaders on Robolectric's paused main looper,
 * where idle(ms) moves the clock forward so load delays and retry back-offs can be timed. The
 * SDKs' static testAds flags decide whether a load fills, and noFill resets both after every test.
 * The LevelPlay test follows load, show, reload after close, and retries with a growing delay; the
 * Appodeal test follows load, show and the revenue callback.
 */
package com.fenrinix.data

import abcde.known.unknown.who.AppodealInterstitialLoader
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.appodeal.ads.Appodeal
import com.fenrinix.data.ads.AdStateTracker
import com.fenrinix.data.ads.CurrentAdState
import com.fenrinix.data.ads.ironsource.LevelPlayInterstitialLoader
import com.fenrinix.data.ads.model.VelveraAdType
import com.fenrinix.data.base.debugger.model.AdLoaderDebugger.AdLoaderState
import com.unity3d.mediation.LevelPlay
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdLoadersTest {
    /**
     * idleFor runs every task due within ms of simulated time, so the numbers below are offsets on
     * that clock.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @After
    fun noFill() {
        LevelPlay.testAds = false
        Appodeal.testAds = false
    }

    @Test
    fun levelPlayInterstitialShowsReloadsAndRetriesWithBackOff() {
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val loads = mutableListOf<Boolean>()
        LevelPlay.testAds = true
        // Each load result handed to the callback is recorded: true when it filled, false when it
        // did not.
        LevelPlayInterstitialLoader.initialize("inter") { loads += it }
        idle(600)
        assertEquals(listOf(true), loads)
        assertEquals(AdLoaderState.Loaded, Monetization.getAdLoaderDebugger().hasIronSourceInterAds)
        LevelPlay.testAds = false
        // With no activity to show it in, the ready ad is not reported as shown.
        first.pause().stop().destroy()
        assertFalse(LevelPlayInterstitialLoader.showInterstitial().isSuccessShown)
        // A fresh resumed activity gives the ready ad somewhere to show.
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val ad = LevelPlayInterstitialLoader.showInterstitial()
        assertTrue(ad.isSuccessShown)
        assertEquals("test", ad.networkName)
        idle(10)
        // Shown and closed: the state says displayed, and the next ad is loading.
        assertEquals(CurrentAdState.DISPLAYED, AdStateTracker.currentAdState)
        assertFalse(AdStateTracker.displayingIronSourceAd)
        // Once the ad is closed the loader starts the next load, which reads as Initializing until
        // it finishes.
        assertEquals(AdLoaderState.Initializing, Monetization.getAdLoaderDebugger().hasIronSourceInterAds)
        idle(600)
        // testAds has been off since the first load, so the reload at about 600 ms fails.
        assertEquals(listOf(true, false), loads)
        // No retry before the 2 s back-off, one after it; the second failure waits 4 s.
        idle(1500)
        assertEquals(2, loads.size)
        // 1500 + 1000 ms passes the 2 s back-off counted from the failed reload, so exactly one
        // retry runs, and it fails too.
        idle(1000)
        assertEquals(listOf(true, false, false), loads)
        // With no ad loaded, show returns a result of type None.
        assertEquals(VelveraAdType.None, LevelPlayInterstitialLoader.showInterstitial().adsType)
        LevelPlay.testAds = true
        // 3000 ms is still short of the 4 s back-off, so no new load has run.
        idle(3000)
        assertEquals(3, loads.size)
        // 3000 + 1600 ms passes the 4 s, and with testAds back on this retry fills.
        idle(1600)
        assertEquals(listOf(true, false, false, true), loads)
    }

    @Test
    fun appodealInterstitialShowsAndTakesRevenueFromTheCallback() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Appodeal.testAds = true
        AppodealInterstitialLoader.initialize(activity, "apd-key")
        idle(600)
        assertEquals(AdLoaderState.Loaded, Monetization.getAdLoaderDebugger().wasAppoDealMediatorInitialized)
        assertTrue(AppodealInterstitialLoader.isLoaded())
        assertEquals("APPODEAL", AppodealInterstitialLoader.showInterstitial().networkName)
        idle(10)
        assertEquals("test", AppodealInterstitialLoader.getNetworkName())
        // The revenue comes from the show callback, compared with zero tolerance.
        assertEquals(0.0, AppodealInterstitialLoader.getRevenue(), 0.0)
        Appodeal.testAds = false
        // The load that follows the show runs with testAds off.
        idle(600)
        // The next load has no fill: show reports nothing shown.
        assertEquals(VelveraAdType.None, AppodealInterstitialLoader.showInterstitial().adsType)
    }
}
