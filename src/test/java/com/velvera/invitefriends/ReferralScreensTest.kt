/*
 * Opens the referral library's home inside the host's referral screen for a returning user. It
 * checks each sheet's server content, the giveaway and milestone claims, the double revenue task,
 * and the friends list's paging and empty state. openHome seeds referred friends, launches,
 * navigates to referralFragment, and waits until the home's feature list has buttons. The helpers
 * build on that: open clicks a feature button by title, awaitChild waits for a child fragment of a
 * given type with a view, texts gathers every TextView's text, shows waits for a text, and
 * awaitEarning waits for an earning event of one type in the replay cache.
 */
package com.velvera.invitefriends

import abcde.known.unknown.who.ReferralLibDoubleRevenueAdapter
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.SettingsManager
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.velvera.invitefriends.shared.model.EarningType
import com.velvera.invitefriends.shared.model.ReferralLibEarnCredits
import com.velvera.invitefriends.shared.model.ReferralUiState
import com.velvera.invitefriends.ui.contentcreator.ReferralLibBottomSheetContentCreator
import com.velvera.invitefriends.ui.exclusivecontent.ReferralLibBottomSheetExclusiveContent
import com.velvera.invitefriends.ui.friends.ReferralLibBottomSheetFriends
import com.velvera.invitefriends.ui.giveaways.ReferralLibBottomSheetGiveaway
import com.velvera.invitefriends.ui.giveaways.ReferralLibBottomSheetGiveawayResult
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveaway
import com.velvera.invitefriends.ui.home.ReferralLibHomeFragment
import com.velvera.invitefriends.ui.leaderboard.ReferralLibBottomSheetLeaderBoard
import com.velvera.invitefriends.ui.milestone.ReferralLibBottomSheetMileStone
import com.velvera.invitefriends.ui.milestone.ReferralLibBottomSheetMilestoneLevelCompletion
import com.velvera.invitefriends.ui.tutorialvideo.ReferralLibBottomSheetTutorialVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The referral library's home in the host's referral screen and its sheets, for a returning user. */
@RunWith(RobolectricTestRunner::class)
class ReferralScreensTest : ScreenFlowTest() {

    /** Gives the user `friends` referred friends, starts the app and opens the referral screen. */
    private fun openHome(friends: Int = 0, user: Map<String, Any?> = emptyMap()): ReferralLibHomeFragment {
        // Cleared first so only the friends created here count as referrals.
        server.referrals.clear()
        // Friends are f0 to f(n-1), named "Friend n" and each referred by u1; with 25 this gives
        // the list used for paging.
        repeat(friends) { server.users["f$it"] = mutableMapOf("id" to "f$it", "name" to "Friend $it"); server.referrals["f$it"] = "u1" }
        launch(R.id.V0, user = user)
        nav.navigate(R.id.referralFragment)
        var home: ReferralLibHomeFragment? = null
        // The feature list gets children only once the home has loaded its data, which is the
        // signal that the screen is ready.
        assertTrue(runUntil {
            home = screen.childFragmentManager.fragments.filterIsInstance<ReferralLibHomeFragment>().firstOrNull()
            (home?.mBinding?.featureList?.childCount ?: 0) > 0
        })
        return home!!
    }

    private fun ReferralLibHomeFragment.open(title: String) =
        mBinding!!.featureList.children.first { (it as Button).text == title }.performClick()

    private inline fun <reified T : Fragment> Fragment.awaitChild(): T {
        // Waiting for a view makes sure the sheet has built its layout before texts are read from
        // it.
        assertTrue(runUntil { childFragmentManager.fragments.any { it is T && it.view != null } })
        return childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) v.children.flatMap { texts(it) }.toList() else listOfNotNull((v as? TextView)?.text?.toString())

    private fun Fragment.shows(text: String) = runUntil { text in texts(requireView()) }

    /** The home's install checks announce earnings too, so the awaited one is named. */
    private fun awaitEarning(type: EarningType): ReferralUiState {
        // Install checks may also add earnings, so only a last entry of the wanted type ends the
        // wait; the same last entry is returned.
        runUntil { (ReferralLibManager.referralUiEvents.replayCache.lastOrNull() as? ReferralUiState.OnReferralEarningUpdates)?.type == type }
        return ReferralLibManager.referralUiEvents.replayCache.last()
    }

    @Test
    fun eachSheetOpensWithItsServerDataAndTheTutorialIsMarkedShown() {
        val home = openHome(friends = 1)
        // Every sheet is opened before any is awaited; each is a child of the home, so all of them
        // exist side by side.
        listOf("Giveaway", "Exclusive content", "Leaderboard", "Milestones", "Content creators").forEach { home.open(it) }
        home.mBinding!!.friendsButton.performClick()
        home.mBinding!!.tutorialButton.performClick()
        assertTrue(home.awaitChild<ReferralLibBottomSheetGiveaway>().shows("Weekly giveaway"))
        assertTrue(home.awaitChild<ReferralLibBottomSheetExclusiveContent>().shows("Follow us for exclusive rewards."))
        // The single friend referred by u1 gives the leaderboard line with a count of 1.
        assertTrue(home.awaitChild<ReferralLibBottomSheetLeaderBoard>().shows("1. Ann (1)"))
        assertTrue(home.awaitChild<ReferralLibBottomSheetMileStone>().shows("Reach a level by inviting friends and claim its reward."))
        assertTrue(home.awaitChild<ReferralLibBottomSheetContentCreator>().shows("Content creators of the referral program"))
        assertTrue(home.awaitChild<ReferralLibBottomSheetFriends>().shows("Friend 0 · 100"))
        assertTrue(home.awaitChild<ReferralLibBottomSheetTutorialVideo>().shows("Invite friends"))
        // Opening the tutorial sheet is what sets tutorialShown on the server user.
        assertTrue(runUntil { server.users["u1"]!!["tutorialShown"] == true })
    }

    @Test
    fun winnerClaimsGiveawayPrize() {
        val home = openHome(friends = 1)
        // A giveaway saved in the local cache before the sheet opens is what brings up its result
        // sheet.
        ReferralLibManager.localCache!!.saveGiveaway(ReferralLibGiveaway(giveawayId = "gw-1"))
        home.open("Giveaway")
        home.awaitChild<ReferralLibBottomSheetGiveaway>().awaitChild<ReferralLibBottomSheetGiveawayResult>().mBinding.btnGoToHome.performClick()
        // The winner's claim is announced as GIVEAWAY_WINNINGS worth 500 credits.
        assertEquals(ReferralUiState.OnReferralEarningUpdates(EarningType.GIVEAWAY_WINNINGS, ReferralLibEarnCredits(500)), awaitEarning(EarningType.GIVEAWAY_WINNINGS))
        // The popup state for gw-1 is recorded as shown.
        assertTrue(ReferralLibManager.localCache!!.popupStates!!.first { it.giveawayId == "gw-1" }.wasPopupShown)
    }

    @Test
    fun reachedMilestoneIsClaimed() {
        val home = openHome(friends = 1)
        home.open("Milestones")
        home.awaitChild<ReferralLibBottomSheetMileStone>().awaitChild<ReferralLibBottomSheetMilestoneLevelCompletion>().mBinding.btnGoToHome.performClick()
        assertEquals(ReferralUiState.OnReferralEarningUpdates(EarningType.MILESTONE_REACH, ReferralLibEarnCredits(100)), awaitEarning(EarningType.MILESTONE_REACH))
        // The claimed level is stored as 1.0, and the 100 credits land on the server balance as a
        // Double.
        assertEquals(listOf(1.0), server.users["u1"]!!["claimedMilestones"])
        assertEquals(100.0, server.users["u1"]!!["balance"])
    }

    @Test
    fun doubleRevenueTaskStartsEarningThenCompletesWhenThePartnerAppIsInstalled() {
        // The doubleRevenue flag on the user is what makes the home show the task list.
        val list = openHome(user = mapOf("doubleRevenue" to true)).mBinding!!.doubleRevenueList
        assertTrue(runUntil { list.isVisible && list.adapter?.itemCount == 1 })
        // Measure and layout make the RecyclerView create view holders; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0) as ReferralLibDoubleRevenueAdapter.Holder
        assertEquals("Install the partner app", row.button.text.toString())
        row.button.performClick()
        assertTrue(runUntil { server.users["u1"]!!["doubleEarningStarted"] == true })
        // The click marks earning as started on the server and opens the store page for the
        // partner package.
        assertEquals("https://play.google.com/store/apps/details?id=${StubServer.PARTNER_PACKAGE}", shadowOf(activity).nextStartedActivity.dataString)

        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = StubServer.PARTNER_PACKAGE })
        // Pause and resume after the install, so the host looks at installed apps again and the
        // task completes.
        controller.pause().resume()
        assertTrue(runUntil { server.users["u1"]!!["balance"] == StubServer.DOUBLE_REVENUE_COINS })
        // The local user's balance has to catch up with the server's too.
        assertTrue(runUntil { SettingsManager.getUser()?.balance == StubServer.DOUBLE_REVENUE_COINS })
        // Laid out again so the row is rebound with the completed task's text.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val done = list.findViewHolderForAdapterPosition(0) as ReferralLibDoubleRevenueAdapter.Holder
        assertEquals(activity.getString(com.velvera.invitefriends.R.string.referral_lib_app_installed), done.button.text.toString())
        assertTrue(done.status.text.contains(activity.getString(com.velvera.invitefriends.R.string.referral_lib_task_completed)))
    }

    @Test
    fun friendsListsReferralsPageByPage() {
        val home = openHome(friends = 25)
        home.mBinding!!.friendsButton.performClick()
        val list = home.awaitChild<ReferralLibBottomSheetFriends>().mBinding.recyclerView
        // At least 20 rows show before scrolling; reaching row 19 loads the rest, 25 in all.
        assertTrue(runUntil { (list.adapter?.itemCount ?: 0) >= 20 })
        list.scrollToPosition(19)
        assertTrue(runUntil { list.adapter!!.itemCount == 25 })
    }

    @Test
    fun friendsWithoutReferralsShowEmptyState() {
        val home = openHome()
        home.mBinding!!.friendsButton.performClick()
        val sheet = home.awaitChild<ReferralLibBottomSheetFriends>()
        assertTrue(sheet.shows("Share your code to invite your first friend."))
        // With no referrals, the empty message shows and the content layout is GONE.
        assertEquals(View.GONE, sheet.mBinding.layoutContent.visibility)
    }
}
