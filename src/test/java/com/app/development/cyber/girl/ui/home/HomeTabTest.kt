/*
 * Drives the home tab of a returning user launched onto R.id.V0 through ScreenFlowTest.launch.
 * Before each test the active network is given the INTERNET capability, so the app starts online.
 * Views are read through HomeFragment's binding and alerts through ShadowDialog. Changes to shared
 * server data, such as the monetization config or the cyclic playback, are made per test, and the
 * config is put back in finally. The tests cover balance and level display, starting a session
 * with and without ads, the offline alert, the overlay permission flow, the toolbar sheets and the
 * notification work.
 */
package com.app.development.cyber.girl.ui.home

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.app.development.cyber.girl.ui.session.model.FloatingViewState
import com.app.development.cyber.girl.ui.session.service.SessionOverlayService
import abcde.known.unknown.who.SessionEvent
import com.fenrinix.data.Monetization
import com.fenrinix.data.ads.AdStateTracker
import com.fenrinix.data.base.view.downloadfeature.BottomSheetReDownloadFeature
import com.fenrinix.data.manager.youtubeplayback.PlaybackBottomSheet
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import stubs.server.monetization

/** The home tab: the stored user's balance and level, and starting a session in the app, as overlays, or offline. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest : ScreenFlowTest() {
    /**
     * Throws unless the current screen is a HomeFragment with a live binding, so it is only usable
     * after launch has reached V0.
     */
    private val home get() = (screen as HomeFragment).mBinding!!
    private val connectivity get() = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Before
    fun online() {
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    /**
     * Returns null while the download sheet has not been added under its tag.
     */
    private fun downloadSheet() = activity.supportFragmentManager.findFragmentByTag(BottomSheetReDownloadFeature.getTag()) as BottomSheetReDownloadFeature?

    private fun alertText(): String? = runUntil { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing } }.let {
        // Waits up to 15 seconds for a showing AlertDialog. The wait's result is ignored, so if
        // none appears, last throws NoSuchElementException. The result is null when the dialog has
        // no message view.
        ShadowDialog.getShownDialogs().last { it is AlertDialog && it.isShowing }.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    @Test
    fun showsBalanceAndLevelThenStartsTheSessionScreenWithoutAnAd() {
        launch(R.id.V0, user = mapOf("balance" to 12.5))
        // A stored balance of 12.5 is shown with two decimals, as "12.50 credits".
        assertEquals("12.50 credits", home.balanceText.text.toString())
        assertEquals(activity.getString(R.string.home_level_value, 1), home.levelText.text.toString())
        home.startSessionButton.performClick()

        assertTrue(runUntil { nav.currentDestination?.id == R.id.sessionFragment })
    }

    @Test
    fun withNoAdsConfiguredTheSessionStartsWithAMessage() {
        val config = server.monetization["config"]
        // The server object is shared by the whole class, so the original config is saved above
        // and restored in finally.
        server.monetization["config"] = mapOf("key" to "no-ads")
        try {
            launch(R.id.V0)
            // The click must wait until the app has fetched the changed config, or it would still
            // act on the previous one.
            assertTrue(runUntil { Monetization.getMonetizationConfig()?.key == "no-ads" })
            AdStateTracker.setAdEnabled(false)
            home.startSessionButton.performClick()
            assertTrue(runUntil { nav.currentDestination?.id == R.id.sessionFragment })
            assertEquals(activity.getString(R.string.n), ShadowToast.getTextOfLatestToast())
        } finally {
            server.monetization["config"] = config
        }
    }

    @Test
    fun offlineTheStartButtonShowsTheNoConnectionAlert() {
        launch(R.id.V0)
        val network = connectivity.activeNetwork!!
        // Both the legacy network info and the registered callbacks are told the network is gone,
        // so either kind of connectivity check in the app sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        home.startSessionButton.performClick()
        assertEquals(activity.getString(R.string.F), alertText())
    }

    /** A user whose server data turns floating sessions on taps Start without the overlay permission: its dialog shows. */
    private fun askForTheOverlayPermission() {
        launch(R.id.V0, user = mapOf("floatingSession" to true))
        ShadowSettings.setCanDrawOverlays(false)
        home.startSessionButton.performClick()
        assertTrue(alertText() != null)
    }

    @Test
    fun floatingSessionAsksForTheOverlayPermissionThenStartsTheOverlayAndItsCycleOfAds() {
        askForTheOverlayPermission()
        // The permission dialogs are closed and the permission granted. Two simulated seconds then
        // pass before the button is tapped again.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().forEach(Dialog::dismiss)
        ShadowSettings.setCanDrawOverlays(true)
        idle(2000)
        home.startSessionButton.performClick()
        // The unclaimed download feature comes first; closing it shows the config's skip message, then the session starts.
        assertTrue(runUntil { downloadSheet()?.isResumed == true })
        downloadSheet()!!.binding.closeButton.performClick()
        assertEquals("You can claim it from the home screen later.", alertText())
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // peekNextStartedService does not consume the queued service intent, so runUntil can check
        // it repeatedly.
        assertTrue(runUntil { shadowOf(activity).peekNextStartedService()?.component?.className == SessionOverlayService::class.java.name })

        server.cyclicPlayback = mapOf("title" to "Ad", "html" to "<p>ad</p>", "durationSeconds" to 30)
        activity.cycleAdManager!!.enable(true)
        // Emits the overlay's cycle-ads event straight into Controller.eventFlow, which makes the
        // activity's cycle ad manager show the playback sheet.
        runBlocking { Controller.eventFlow.emit(SessionEvent(state = FloatingViewState.CYCLE_ADS_STARTED)) }
        assertTrue(runUntil { activity.supportFragmentManager.findFragmentByTag(PlaybackBottomSheet.TAG) != null })
        // The server credits exactly CYCLIC_ADS_COINS for the played ad, on a user record whose
        // balance was not set at launch.
        assertEquals(StubServer.CYCLIC_ADS_COINS, server.users["u1"]!!["balance"])
    }

    @Test
    fun theOverlayPermissionDialogComesBackInARecreatedActivityAndAMissingSettingsScreenDoesNotCrash() {
        askForTheOverlayPermission()
        controller.recreate()
        activity = controller.get()
        assertTrue(runUntil { (screen as? HomeFragment)?.mBinding != null })
        // Dialogs shown so far are counted, so the check below sees only a dialog raised by the
        // recreated activity.
        val shown = ShadowDialog.getShownDialogs().size
        home.startSessionButton.performClick()
        assertTrue(runUntil { ShadowDialog.getShownDialogs().size > shown })
        // From here, starting an activity that nothing resolves throws. This imitates a device
        // without the overlay settings screen, and the app must handle it and stay on V0.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(R.id.V0, nav.currentDestination?.id)
    }

    @Test
    fun toolbarOpensTheDownloadFeatureAndTheAdLoaderDebugger() {
        launch(R.id.V0)
        val toolbar = home.toolbar
        assertTrue(runUntil { toolbar.btnDownloadFeature.isShown && toolbar.btnAdDebugger.isShown })
        toolbar.btnDownloadFeature.performClick()
        assertTrue(runUntil { downloadSheet()?.isResumed == true })
        downloadSheet()!!.binding.closeButton.performClick()
        idle()

        toolbar.btnAdDebugger.performClick()
        idle()
        val debugger = ShadowDialog.getLatestDialog()
        assertTrue(debugger.isShowing)
        val consent = debugger.findViewById<TextView>(R.id.text7)!!
        assertEquals("false", consent.text.toString())
        // The debugger view follows the flag on its next update, so the text changes after an
        // idle.
        Monetization.getAdLoaderDebugger().wasConsentShown = true
        idle()
        assertEquals("true", consent.text.toString())
        debugger.findViewById<android.view.View>(R.id.close)!!.performClick()
        assertTrue(!debugger.isShowing)
    }

    @Test
    fun withTheNotificationPermissionTheNotificationWorkerIsScheduledOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launch(R.id.V0)
        val work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("com.app.cyber.girl.adventure").get()
        // A single ENQUEUED entry under the unique work name means the worker was scheduled once.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }
}
