/*
 * Tests the Offers tab, which the app opens through onTabChangeRequest(R.id.X0). The tab hosts the
 * offerwall home fragment in the screen's child container. The section list is a RecyclerView
 * whose items each hold an inner sectionOffers RecyclerView. Tests change the server's offerwall
 * availability and config, and close restores them after each test. Event tests collect
 * OfferwallLibBuilder.eventFlow in their own MainScope and cancel it at the end. Tests marked
 * LazyApplication change the server before calling RuntimeEnvironment.getApplication(), so the
 * application is created only after the server has been changed.
 */
package com.app.development.cyber.girl.ui.offers

import abcde.known.unknown.who.PendingRewardOfferDetails
import abcde.known.unknown.who.SettingsManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.velvera.offerwall.app.builder.OfferwallLibBuilder
import com.velvera.offerwall.app.shared.model.OfferwallLibEventState
import com.velvera.offerwall.app.ui.home.OfferwallHomeFragment
import com.velvera.offerwall.app.ui.offerdetail.OfferwallBottomSheetOfferTransaction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.offerwall

/** The Offers tab: the offerwall library started by the app, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OffersTabTest : ScreenFlowTest() {
    private fun home() = screen.childFragmentManager.findFragmentById(R.id.fragment_container_view) as? OfferwallHomeFragment
    private fun sections() = home()!!.getMBinding().listOfferSection
    private fun offers(section: Int) = sections().findViewHolderForAdapterPosition(section)?.itemView?.findViewById<RecyclerView>(R.id.sectionOffers)
    private val links = mutableListOf<String?>()
    /**
     * nextStartedActivity consumes each queued intent. All of them are drained into links until
     * null, so a URL opened during an earlier runUntil pass is still found later.
     */
    private fun opened(url: String) = url in links.apply { generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { add(it.dataString) } }
    private fun sheet(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<View>(R.id.sheetButton)
    /**
     * lastOrNull takes the newest transaction sheet when more than one has been added.
     */
    private fun transactionSheet() = activity.supportFragmentManager.fragments.filterIsInstance<OfferwallBottomSheetOfferTransaction>().lastOrNull()?.view?.findViewById<View>(R.id.sheetButton)

    private val moduleConfig = server.offerwall.config["moduleConfig"]

    @After fun close() {
        server.offerwall.available = true
        server.offerwall.config["moduleConfig"] = moduleConfig
    }

    private fun openOffers(ready: Boolean = true) {
        launch(R.id.V0)
        activity.onTabChangeRequest(R.id.X0)
        // With ready false the helper does not wait for the offerwall, so a test can check a start
        // that never produces it.
        if (ready) assertTrue(runUntil { home()?.view != null })
    }

    private fun clickOffer(section: Int, item: Int) {
        // Waits until the inner list has bound a view holder at that position before clicking it.
        assertTrue(runUntil { offers(section)?.findViewHolderForAdapterPosition(item) != null })
        offers(section)!!.findViewHolderForAdapterPosition(item)!!.itemView.performClick()
    }

    @Test
    fun offersTabShowsServerSectionsPagedAndRefreshWaits() {
        openOffers()
        // Two sections are expected, holding 12 and 2 offers.
        assertTrue(runUntil { sections().adapter?.itemCount == 2 && offers(0)?.adapter?.itemCount == 12 && offers(1)?.adapter?.itemCount == 2 })
        home()!!.onRefresh()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Offers are up to date"))
    }

    @Test @LazyApplication(LazyApplication.LazyLoad.ON)
    fun configFailureShowsToastAndNoOfferwall() {
        server.offerwall.available = false
        RuntimeEnvironment.getApplication()
        openOffers(ready = false)
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "Failed to load lib, check config api" })
        // A failed config leaves no offerwall fragment in the container.
        assertEquals(null, home())
    }

    @Test @LazyApplication(LazyApplication.LazyLoad.ON)
    fun noModuleConfigShowsMaintenanceView() {
        server.offerwall.config.remove("moduleConfig")
        RuntimeEnvironment.getApplication()
        openOffers()
        val view = home()!!.requireView().findViewById<View>(R.id.maintenanceView)!!
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(home()!!.getString(R.string.offerwall_maintenance_title), view.findViewById<TextView>(R.id.maintenanceTitle)!!.text)
    }

    @Test
    fun internalOfferReportsStartOpensLinkThenCompletionReachesHost() {
        openOffers()
        val events = mutableListOf<OfferwallLibEventState>()
        val scope = MainScope().apply { launch { OfferwallLibBuilder.eventFlow.collect { events += it } } }
        clickOffer(0, 0)
        assertTrue(runUntil { transactionSheet() != null })
        transactionSheet()!!.performClick()
        // The server records the start as a (user, offer) pair before the offer's link is opened.
        assertTrue(runUntil { server.offerwall.started.contains("u1" to "app1") })
        assertTrue(runUntil { opened("https://offers.example.com/app1?user=u1") })
        // Tapping the same offer again after it has started makes the library report an earning
        // update.
        clickOffer(0, 0)
        assertTrue(runUntil { transactionSheet() != null })
        transactionSheet()!!.performClick()
        assertTrue(runUntil { OfferwallLibEventState.OnOfferwallEarningUpdates in events })
        // Besides this test's collector, at least one other subscriber is still listening to the
        // library's events.
        assertTrue(OfferwallLibBuilder.eventFlow.subscriptionCount.value > 1)
        scope.cancel()
    }

    @Test
    fun closeIconGoesBackToTheHomeTab() {
        openOffers()
        home()!!.getMBinding().dividerTop.imvCloseView.performClick()
        assertTrue(runUntil { nav.currentDestination?.id == R.id.V0 })
    }

    @Test
    fun externalOfferOpensTheProviderWall() {
        openOffers()
        val events = mutableListOf<OfferwallLibEventState>()
        val scope = MainScope().apply { launch { OfferwallLibBuilder.eventFlow.collect { events += it } } }
        clickOffer(1, 1)
        // The second offer of the second section belongs to an external provider, and the test
        // expects its provider id.
        assertTrue(runUntil { events.any { it is OfferwallLibEventState.OnOfferwallStartOffer && it.provider.id == "tapjoy" } })
        scope.cancel()
    }

    @Test @LazyApplication(LazyApplication.LazyLoad.ON)
    fun providerThatFailedOfflineIsRetriedOnResume() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val online = connectivity.activeNetworkInfo
        // The tab is opened with no active network, so the provider's first start fails.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        openOffers()
        val events = mutableListOf<OfferwallLibEventState>()
        val scope = MainScope().apply { launch { OfferwallLibBuilder.eventFlow.collect { events += it } } }
        clickOffer(1, 1)
        idle(1000)
        // While offline, the click must not produce a start event.
        assertTrue(events.none { it is OfferwallLibEventState.OnOfferwallStartOffer })
        shadowOf(connectivity).setActiveNetworkInfo(online)
        // The network is restored first, then a pause and resume lets the failed provider be
        // retried.
        controller.pause().resume()
        idle(1000)
        clickOffer(1, 1)
        assertTrue(runUntil { events.any { it is OfferwallLibEventState.OnOfferwallStartOffer } })
        scope.cancel()
    }

    @Test
    fun specialRewardShowsOnResumeAndPendingRewardIsClaimed() {
        openOffers()
        // Sets SettingsManager's count to 0 before the resume that is expected to show the special
        // reward sheet.
        SettingsManager.updateCount { 0 }
        controller.pause().resume()
        assertTrue(runUntil { sheet("specialReward") != null })
        sheet("specialReward")!!.performClick()
        assertTrue(runUntil { opened("https://offers.example.com/special1") })
        var claimed = false
        // Calls the library's pending reward sheet directly. Its callback marks the reward claimed
        // when the sheet's button is pressed.
        OfferwallLibBuilder.libBaseReference!!.get()!!.showPendingRewardSheet(activity, PendingRewardOfferDetails("Game", "Done", "500 coins")) { claimed = true }
        assertTrue(runUntil { sheet("pendingReward") != null })
        sheet("pendingReward")!!.performClick()
        assertTrue(claimed)
    }
}
