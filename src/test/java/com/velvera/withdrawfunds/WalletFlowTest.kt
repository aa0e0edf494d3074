/*
 * Runs the app's Withdraw tab end to end under Robolectric against StubServer. It taps the wallet
 * library's screens through their views and bindings, then checks both the UI and the user map the
 * server keeps. Most tests start from openHome, which launches the activity with a user holding
 * the given balance and extra keys, switches tabs and waits for the withdraw options. withdraw
 * builds on openHome to pick a method, fill the form and confirm. Sheets are found by type in the
 * activity's manager or in a parent sheet's child manager, and awaited with the inherited runUntil
 * and idle. clearCachedWallet nulls the process-wide cached wallet home before each test, and
 * close restores FaceTecLibBuilder.available after each test.
 */
package com.velvera.withdrawfunds

import abcde.known.unknown.who.FragmentCache
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.velvera.facetec.lib.FaceTecLibBuilder
import com.app.development.cyber.girl.ui.home.HomeFragment
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.shared.bottomsheet.WalletLibBottomSheetDialog
import com.velvera.withdrawfunds.shared.model.EarningType
import com.velvera.withdrawfunds.shared.model.WalletLibEventState
import com.velvera.withdrawfunds.shared.model.WalletLibUiState
import com.velvera.withdrawfunds.ui.home.bottomsheet.WalletLibBottomSheetAddProvider
import com.velvera.withdrawfunds.ui.home.bottomsheet.WalletLibBottomSheetCountrySelection
import com.velvera.withdrawfunds.ui.home.fragment.WalletLibHomeFragment
import com.velvera.withdrawfunds.ui.paymentproof.WalletLibBottomSheetPaymentProof
import com.velvera.withdrawfunds.ui.paymentproof.WalletLibBottomSheetProofDetails
import com.velvera.withdrawfunds.ui.sharerewards.WalletLibBottomSheetClaimReward
import com.velvera.withdrawfunds.ui.sharerewards.WalletLibBottomSheetRewardClaimed
import com.velvera.withdrawfunds.ui.sharerewards.WalletLibBottomSheetSharePlatformTemplate
import com.velvera.withdrawfunds.ui.sharerewards.WalletLibBottomSheetWithdrawClaimedSuccessful
import com.velvera.withdrawfunds.ui.sharerewards.WalletLibBottomSheetWithdrawSharePending
import com.velvera.withdrawfunds.ui.withdrawtransaction.WalletLibBottomSheetTransactionHistory
import com.velvera.withdrawfunds.ui.withdrawtransaction.WalletLibBottomSheetVerifyCode
import com.velvera.withdrawfunds.ui.withdrawtransaction.WalletLibBottomSheetVerifyFaceTec
import com.velvera.withdrawfunds.ui.withdrawtransaction.WalletLibBottomSheetWithdrawConfirmation
import com.velvera.withdrawfunds.ui.withdrawtransaction.WalletLibBottomSheetWithdrawForm
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** The Withdraw tab: the wallet library set up by the app, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WalletFlowTest : ScreenFlowTest() {
    /**
     * The server's map for user u1, which tests read to see what the server recorded (balance,
     * codeVerified, faceVerified, shareReward). Being a getter, it looks u1 up on every use, and
     * the !! throws if the user was removed.
     */
    private val user get() = server.users["u1"]!!

    /** The wallet home is cached process-wide; each test starts without an earlier activity's one. */
    @Before fun clearCachedWallet() = FragmentCache::class.java.getDeclaredField("fragment").run { isAccessible = true; set(null, null) }

    /**
     * threeFailedFaceTecStartsEndInTheExitDialog sets this flag to false. It is read through the
     * FaceTecLibBuilder type rather than an instance, so it is reset after every test to keep the
     * next test starting with FaceTec available.
     */
    @After fun close() { FaceTecLibBuilder.available = true }

    /**
     * Returns the newest fragment of type T in fm, so when several of the same type are stacked
     * the last added wins; null when there is none. Sheets opened from inside another sheet live
     * in that sheet's childFragmentManager, which callers must pass instead of the default.
     */
    private inline fun <reified T : Fragment> find(fm: FragmentManager = activity.supportFragmentManager): T? =
        fm.fragments.filterIsInstance<T>().lastOrNull()

    /** Waits until the sheet is resumed, then returns it. */
    private inline fun <reified T : Fragment> awaitSheet(fm: FragmentManager = activity.supportFragmentManager): T {
        // Asserting the wait makes a sheet that never opens fail here rather than with a null
        // later; the lookup below repeats the search because runUntil only reports whether the
        // condition came true.
        assertTrue(runUntil { find<T>(fm)?.isResumed == true })
        return find<T>(fm)!!
    }

    /**
     * The wallet home is a child of the tab's fragment (screen), not of the activity, so it is
     * looked up in screen's child manager; null until the tab has added it.
     */
    private fun home() = screen.childFragmentManager.fragments.filterIsInstance<WalletLibHomeFragment>().firstOrNull()

    /**
     * Measuring and laying out into a 1000 by 2000 area makes the RecyclerView bind its rows as
     * children, which childCount and getChildAt need. Only rows bound within that area are
     * searched. Every child is cast to TextView, and first throws when no row's text equals text.
     */
    private fun RecyclerView.click(text: String) {
        measure(0, 0); layout(0, 0, 1000, 2000)
        (0 until childCount).map { getChildAt(it) }.first { (it as TextView).text == text }.performClick()
    }

    /** A returning user with [balance] opens the Withdraw tab and waits for the wallet home's options. */
    private fun openHome(balance: Double, vararg extra: Pair<String, Any?>): WalletLibHomeFragment {
        // extra pairs such as codeVerified, shareReward or withdrawals go into the same user map
        // after balance.
        launch(R.id.V0, user = mapOf("balance" to balance, *extra))
        activity.onTabChangeRequest(R.id.Z0)
        // An empty options list means the home has not loaded yet; tests read balance, country and
        // options right after this wait, and a home that never fills its list fails the assert
        // here.
        assertTrue(runUntil { (home()?.mBinding?.withdrawRecycler?.adapter?.itemCount ?: 0) > 0 })
        return home()!!
    }

    /** Picks PayPal, fills the form with [amount] and confirms; returns the form. */
    private fun withdraw(amount: String, balance: Double = 25.0, vararg extra: Pair<String, Any?>, method: String = "PayPal"): WalletLibBottomSheetWithdrawForm {
        // extra reaches openHome, so a test can preset codeVerified to true and the confirmation
        // then goes on without the code sheet; method names the row clicked, and "Bank transfer"
        // leads to the FaceTec sheet instead.
        val home = openHome(balance, *extra)
        home.mBinding!!.withdrawRecycler.click(method)
        home.mBinding!!.actionButton.performClick()
        val form = awaitSheet<WalletLibBottomSheetWithdrawForm>()
        form.binding.btnWithdraw.performClick()
        // Tapping Withdraw with empty fields must first set the error on the field whose fieldType
        // is "amout"; first throws if no item has that type.
        assertEquals("Please enter your withdraw amount", form.binding.adapter!!.items.first { it.fieldType == "amout" }.nonInputErrorMessage)
        // Every field other than the amount gets the same e-mail address, which the callers'
        // methods (PayPal, Bank transfer) accept.
        form.binding.adapter!!.items.forEach { it.fieldInputValue = if (it.fieldType == "amout") amount else "me@example.com" }
        form.binding.btnWithdraw.performClick()
        // The form opens the confirmation in its own child manager. Whatever follows confirm (code
        // sheet, FaceTec sheet, error dialog or success sheet) is left for the caller to await.
        awaitSheet<WalletLibBottomSheetWithdrawConfirmation>(form.childFragmentManager).binding.btnConfirm.performClick()
        return form
    }

    @Test
    fun withdrawTabShowsWalletHomeWithCountryOptionsAndTopThree() {
        val binding = openHome(25.0).mBinding!!
        assertEquals("$ 25.00", binding.balanceView.text.toString())
        assertEquals("United States", binding.countryView.text.toString())
        // These counts are what the server offers for United States: four methods (among them
        // PayPal, Gift card and Bank transfer used by other tests) and three top entries.
        assertEquals(4, binding.withdrawRecycler.adapter!!.itemCount)
        assertEquals(3, binding.top3Adapter!!.itemCount)
        assertEquals(View.VISIBLE, binding.contentLayout.visibility)
    }

    @Test
    fun tooSmallBalanceKeepsTheMethodUnselected() {
        // With a 1.0 balance, clicking PayPal shows the library's string j as a toast and leaves
        // the action button hidden, which is how an unselected method shows.
        val home = openHome(1.0)
        home.mBinding!!.withdrawRecycler.click("PayPal")
        assertEquals(home.getString(com.velvera.withdrawfunds.R.string.j), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, home.mBinding!!.actionButton.visibility)
    }

    @Test
    fun confirmedWithdrawShowsSuccessAndUpdatesEarningsAndBalance() {
        // Collecting starts before the withdraw so that the earning event is caught. The scope is
        // cancelled once an event has arrived, so the collector does not outlive the test.
        val events = mutableListOf<WalletLibEventState>()
        val scope = MainScope().apply { launch { WalletLibInitializer.eventFlow().collect { events += it } } }
        withdraw("10", extra = arrayOf("codeVerified" to true))
        val success = awaitSheet<WalletLibBottomSheetWithdrawClaimedSuccessful>()
        // Worked figure: a 25.0 balance minus the 10 withdrawn leaves 15.0 in the server's map,
        // already there when the success sheet is resumed.
        assertEquals(15.0, user["balance"])
        // The success sheet prints the amount without decimals ("$ 10"), while the home's balance
        // view prints two places ("$ 15.00").
        assertEquals("$ 10", success.binding.amountView.text.toString())
        // The share hint shows once.
        assertEquals(1, listOf(success.binding.messageView, success.binding.statusView).count { it.text.toString() == success.getString(com.velvera.withdrawfunds.R.string.wallet_lib_share_hint) })
        success.binding.continueButton.performClick()
        // Both the refreshed home balance and at least one event are waited for in one condition
        // before the collector is cancelled.
        assertTrue(runUntil { home()?.mBinding?.balanceView?.text?.toString() == "$ 15.00" && events.isNotEmpty() })
        scope.cancel()
        // The cast throws if the first event is not an OnWalletEarningUpdates, so this also checks
        // the event's kind.
        assertEquals(EarningType.WALLET_AMOUNT_CLAIMED, (events.first() as WalletLibEventState.OnWalletEarningUpdates).type)
        // The app fetched its user again: the home tab shows the server's new balance.
        activity.openTab(R.id.V0)
        // The app's own home tab shows the same 15.0 as "15.00 credits".
        assertTrue(runUntil { (screen as? HomeFragment)?.mBinding?.balanceText?.text?.toString() == "15.00 credits" })
    }

    @Test
    fun serverRefusalShowsTheErrorDialog() {
        // 30 is above the 25.0 balance, so the server refuses. The form shows its message in a
        // WalletLibBottomSheetDialog in the form's child manager, and the balance is left
        // unchanged.
        val form = withdraw("30")
        val message = awaitSheet<WalletLibBottomSheetDialog>(form.childFragmentManager).binding.root.findViewById<TextView>(com.velvera.withdrawfunds.R.id.messageView)!!
        assertEquals("Your balance is too low for this withdraw.", message.text.toString())
        assertEquals(25.0, user["balance"])
    }

    @Test
    fun historyListsTheUsersWithdrawals() {
        // One PAID withdrawal of 5.0 through PayPal is preset on the user, so the history sheet
        // has a single row to show.
        val home = openHome(25.0, "withdrawals" to mutableListOf(mutableMapOf<String, Any?>("withdrawId" to "w-1", "amount" to 5.0,
            "providerName" to "PayPal", "status" to "PAID", "date" to "2026-12-01")))
        home.mBinding!!.transactionHistoryButton.performClick()
        assertTrue(runUntil { (find<WalletLibBottomSheetTransactionHistory>()?.binding?.recyclerView?.adapter?.itemCount ?: 0) > 0 })
        val list = find<WalletLibBottomSheetTransactionHistory>()!!.binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // The row joins amount, provider, status and date with " · ", and the amount keeps its
        // Double form (5.0) rather than two decimals.
        assertEquals("$ 5.0 · PayPal · PAID · 2026-12-01", (list.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun verifyCodeSheetSendsTheCodeThenTheWithdrawGoesThrough() {
        // Without codeVerified on the user, confirming opens the code sheet in the form's child
        // manager.
        val form = withdraw("10")
        val sheet = awaitSheet<WalletLibBottomSheetVerifyCode>(form.childFragmentManager)
        // The code is read straight from the server's user map, so the test always enters the one
        // the server expects.
        sheet.binding.inputView.setText(user["walletCode"] as String)
        sheet.binding.actionButton.performClick()
        // 25.0 minus 10 gives 15.0, which the server writes only once the code is accepted and the
        // withdraw goes through.
        assertTrue(runUntil { user["balance"] == 15.0 })
        assertEquals(true, user["codeVerified"])
    }

    @Test
    fun faceCheckedMethodGoesThroughAfterTheFaceTecCheck() {
        // "Bank transfer" is the method that asks for the FaceTec check. With available left true,
        // one tap passes it: 25.0 minus 20 leaves 5.0, and the server sets faceVerified.
        val form = withdraw("20", extra = arrayOf("codeVerified" to true), method = "Bank transfer")
        awaitSheet<WalletLibBottomSheetVerifyFaceTec>(form.childFragmentManager).binding.actionButton.performClick()
        assertTrue(runUntil { user["balance"] == 5.0 })
        assertEquals(true, user["faceVerified"])
    }

    @Test
    fun threeFailedFaceTecStartsEndInTheExitDialog() {
        // FaceTecLibBuilder.init is called while available is false, so every start of the check
        // on the sheet fails.
        FaceTecLibBuilder.available = false
        val form = withdraw("20", extra = arrayOf("codeVerified" to true), method = "Bank transfer")
        FaceTecLibBuilder.init(activity) {}
        val faceCheck = awaitSheet<WalletLibBottomSheetVerifyFaceTec>(form.childFragmentManager)
        // Four taps, each followed by idle, let three failed starts end in the app's AlertDialog
        // with face_verification_error_message.
        repeat(4) { faceCheck.binding.actionButton.performClick(); idle() }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.face_verification_error_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button finishes the activity; since no withdraw went through, the balance
        // stays at 25.0.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertTrue(activity.isFinishing)
        assertEquals(25.0, user["balance"])
    }

    @Test
    fun walletSetupFailureShowsTheStateLayout() {
        launch(R.id.V0)
        // Cast to SharedFlow so that replayCache gives the latest state without starting a
        // collector.
        val state = WalletLibInitializer.uiStateFlow() as SharedFlow<WalletLibUiState>
        // Waiting for the app's own setup to report success first means the failure checked next
        // can only come from the setup call below.
        assertTrue(runUntil { state.replayCache.lastOrNull() is WalletLibUiState.OnWalletLibInitialized })
        // "nobody" is not a user on the server, so this setup ends in
        // OnWalletLibInitializedFailure and replaces the earlier success as the latest state.
        WalletLibInitializer.setup("nobody", StubServer.APP, "d")
        assertTrue(runUntil { state.replayCache.lastOrNull() is WalletLibUiState.OnWalletLibInitializedFailure })
        activity.onTabChangeRequest(R.id.Z0)
        idle()
        val page = screen.requireView()
        // The Withdraw tab opened after that failure shows the host's stateLayout with the
        // server's message ("Unknown user") and hides fragment_container.
        assertEquals(View.VISIBLE, page.requireViewById<View>(R.id.stateLayout).visibility)
        assertEquals(View.GONE, page.requireViewById<View>(R.id.fragment_container).visibility)
        assertEquals("Unknown user", page.requireViewById<TextView>(R.id.messageText).text.toString())
    }

    @Test
    fun pendingShareFromHistoryEarnsTheShareReward() {
        // The test waits on w itself, so it relies on the server keeping this map in the user's
        // withdrawals and writing shareStatus into it.
        val w = mutableMapOf<String, Any?>("withdrawId" to "w-1", "amount" to 10.0, "providerName" to "PayPal", "status" to "PAID", "date" to "2026-12-01", "shareStatus" to "PENDING")
        val home = openHome(25.0, "withdrawals" to mutableListOf(w))
        home.mBinding!!.transactionHistoryButton.performClick()
        assertTrue(runUntil { (find<WalletLibBottomSheetTransactionHistory>()?.binding?.recyclerView?.adapter?.itemCount ?: 0) > 0 })
        // The row's text follows the history format, so clicking it opens the pending-share sheet
        // for this withdrawal.
        find<WalletLibBottomSheetTransactionHistory>()!!.binding.recyclerView.click("$ 10.0 · PayPal · PAID · 2026-12-01")
        awaitSheet<WalletLibBottomSheetWithdrawSharePending>().binding.recyclerView.click("instagram post")
        awaitSheet<WalletLibBottomSheetSharePlatformTemplate>().binding.actionButton.performClick()
        // The share is recorded only after the template sheet's action, when the server turns
        // shareStatus from PENDING to SHARED and credits 0.5 as shareReward.
        assertTrue(runUntil { w["shareStatus"] == "SHARED" })
        assertEquals(0.5, user["shareReward"])
        // The home reloaded its withdraw info, so "Claim reward" claims what the share earned.
        assertTrue(runUntil { home.mBinding!!.withdrawInfo?.claimableReward?.toDoubleOrNull() == 0.5 })
        home.mBinding!!.claimRewardButton.performClick()
        awaitSheet<WalletLibBottomSheetClaimReward>().binding.actionButton.performClick()
        // Worked figure: 25.0 plus the claimed 0.5 reward gives 25.5.
        assertTrue(runUntil { user["balance"] == 25.5 })
    }

    @Test
    fun homeOpensPaymentProofsClaimRewardSupportAndPaymentLink() {
        // The buttons are tried in turn on the same home. The first proof row's text lists name,
        // amount and method, and its details sheet shows the amount with two decimals.
        val binding = openHome(25.0).mBinding!!
        binding.paymentProofButton.performClick()
        awaitSheet<WalletLibBottomSheetPaymentProof>().binding.recyclerView.click("Leo · 5.00 · Gift card")
        assertTrue(runUntil { find<WalletLibBottomSheetProofDetails>()?.binding?.amountView?.text?.toString() == "$ 5.00" })
        binding.claimRewardButton.performClick()
        awaitSheet<WalletLibBottomSheetClaimReward>()
        binding.supportButton.performClick()
        // nextStartedActivity hands back started intents one at a time in start order, so each
        // assert reads the intent of the button just clicked.
        assertEquals("mailto:support@example.com", shadowOf(activity).nextStartedActivity?.dataString)
        binding.paymentLinkButton.performClick()
        assertEquals("https://example.com/payments", shadowOf(activity).nextStartedActivity?.dataString)
    }

    @Test
    fun addProviderTileSendsTheNamedProvider() {
        // "Add provider" is a tile in the top-three list, not among the withdraw methods.
        openHome(25.0).mBinding!!.top3Recycler.click("Add provider")
        val sheet = awaitSheet<WalletLibBottomSheetAddProvider>()
        sheet.binding.inputView.setText("Skrill")
        sheet.binding.actionButton.performClick()
        // Both the request the server recorded and the toast are waited for rather than read at
        // once.
        assertTrue(runUntil { user["providerRequests"] == listOf("Skrill") })
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == activity.getString(com.velvera.withdrawfunds.R.string.wallet_lib_provider_sent) })
    }

    @Test
    fun chosenCountryReloadsTheOptions() {
        val binding = openHome(25.0).mBinding!!
        // PayPal is picked under United States before the country changes, to check that the pick
        // is dropped.
        binding.withdrawRecycler.click("PayPal")
        binding.countryView.performClick()
        awaitSheet<WalletLibBottomSheetCountrySelection>().binding.recyclerView.click("Germany")
        // The label changes at once while optionsLoading is shown; the list comes back with four
        // options for Germany.
        assertEquals("Germany", binding.countryView.text.toString())
        assertEquals(View.VISIBLE, binding.optionsLoading.root.visibility)
        assertTrue(runUntil { binding.optionsGroup.visibility == View.VISIBLE && binding.withdrawRecycler.adapter!!.itemCount == 4 })
        // The United States pick does not carry over to Germany's options.
        binding.actionButton.performClick()
        // With the earlier pick dropped, the action button opens no form, so none is found after
        // idle.
        idle()
        assertEquals(null, find<WalletLibBottomSheetWithdrawForm>())
    }

    @Test
    fun aWalletRecreatedByTheSystemKeepsItsOpenFormAndItsButtons() {
        // A PayPal form is opened before the recreation, so the test can check that the form comes
        // back.
        val home = openHome(25.0)
        home.mBinding!!.withdrawRecycler.click("PayPal")
        home.mBinding!!.actionButton.performClick()
        awaitSheet<WalletLibBottomSheetWithdrawForm>()
        // recreate rebuilds the activity; activity is reassigned because find defaults to the new
        // activity's fragment manager.
        controller.recreate()
        activity = controller.get()
        // The restored form must still show its bottom section with the buttons.
        assertEquals(View.VISIBLE, awaitSheet<WalletLibBottomSheetWithdrawForm>().binding.bottomSection.visibility)
        find<WalletLibBottomSheetWithdrawForm>()!!.dismiss()
        // After the form is dismissed, the recreated home's history button must be attached again
        // and still open the history sheet.
        assertTrue(runUntil { home()?.mBinding?.transactionHistoryButton?.isAttachedToWindow == true })
        home()!!.mBinding!!.transactionHistoryButton.performClick()
        awaitSheet<WalletLibBottomSheetTransactionHistory>()
    }

    @Test
    fun closeButtonGoesBackToTheHomeTab() {
        // The wallet toolbar's close button must bring navigation back to R.id.V0.
        openHome(25.0).mBinding!!.toolbar.closeButton.performClick()
        assertTrue(runUntil { nav.currentDestination?.id == R.id.V0 })
    }

    @Test
    fun claimedShareRewardIsAddedToTheBalanceAndReachesTheHost() {
        val events = mutableListOf<WalletLibEventState>()
        val scope = MainScope().apply { launch { WalletLibInitializer.eventFlow().collect { events += it } } }
        // A shareReward of 0.5 is preset, so the claim needs no share first.
        val binding = openHome(25.0, "shareReward" to 0.5).mBinding!!
        binding.claimRewardButton.performClick()
        awaitSheet<WalletLibBottomSheetClaimReward>().binding.actionButton.performClick()
        // Worked figure: 25.0 plus 0.5 shows as "$ 25.50" once the claimed sheet is resumed.
        assertTrue(runUntil { find<WalletLibBottomSheetRewardClaimed>()?.isResumed == true && binding.balanceView.text.toString() == "$ 25.50" })
        assertTrue(runUntil { events.isNotEmpty() })
        scope.cancel()
        // single() throws unless exactly one event arrived, so a second earning update would fail
        // the test.
        assertEquals(EarningType.SHARE_REWARD_CLAIMED, (events.single() as WalletLibEventState.OnWalletEarningUpdates).type)
    }

    @Test
    fun homeLoadFailureShowsTheErrorPage() {
        // Removing u1 after launch lets the app start, but the wallet home's load then fails.
        launch(R.id.V0)
        server.users.remove("u1")
        activity.onTabChangeRequest(R.id.Z0)
        // Waits until the home has switched to its error page.
        assertTrue(runUntil { home()?.view?.findViewById<View>(R.id.layoutErrorPage)?.visibility == View.VISIBLE })
        val page = home()!!.requireView()
        // The error page's title is the library's string V, and contentLayout is hidden.
        assertEquals(home()!!.getString(com.velvera.withdrawfunds.R.string.V), page.requireViewById<TextView>(R.id.errorTitle).text.toString())
        assertEquals(View.GONE, page.requireViewById<View>(R.id.contentLayout).visibility)
    }

    @Test
    fun methodWithAWarningOpensTheFormOnlyAfterTheWarning() {
        val home = openHome(25.0)
        // "Gift card" carries a warning. The action button shows it in a
        // WalletLibBottomSheetDialog with the server's text, and the form opens only after that
        // dialog's action.
        home.mBinding!!.withdrawRecycler.click("Gift card")
        home.mBinding!!.actionButton.performClick()
        val warning = awaitSheet<WalletLibBottomSheetDialog>().binding
        assertEquals("Gift cards are sent by e-mail within 24 hours.", warning.root.findViewById<TextView>(com.velvera.withdrawfunds.R.id.messageView)!!.text.toString())
        assertEquals(null, find<WalletLibBottomSheetWithdrawForm>())
        warning.actionButton.performClick()
        awaitSheet<WalletLibBottomSheetWithdrawForm>()
    }

    @Test
    fun tapOnTheProofCarouselOpensThatProof() {
        // The proof carousel fills after the home's options, so its item count is waited on
        // separately.
        val proofs = openHome(25.0).mBinding!!.proofRecycler
        assertTrue(runUntil { (proofs.adapter?.itemCount ?: 0) > 0 })
        // Laid out into a 300 px high area so its first child exists and has bounds to tap.
        proofs.measure(0, 0); proofs.layout(0, 0, 1000, 300)
        val first = proofs.getChildAt(0)
        // A DOWN then an UP at the same time, 5 px inside the first child, make a tap through the
        // RecyclerView's own touch dispatch rather than a performClick on the row.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            proofs.dispatchTouchEvent(MotionEvent.obtain(time, time, it, first.left + 5f, first.top + 5f, 0))
        }
        // The first proof in the carousel is a different one from the list's first row and shows
        // "$ 10.00".
        assertTrue(runUntil { find<WalletLibBottomSheetProofDetails>()?.binding?.amountView?.text?.toString() == "$ 10.00" })
    }
}
