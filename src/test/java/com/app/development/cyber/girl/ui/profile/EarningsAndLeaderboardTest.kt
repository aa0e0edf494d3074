/*
 * Drives the profile earnings screen and the leaderboard it leads to, using a shared setup that
 * seeds the server and opens the earnings screen by tapping the home balance. The first test
 * checks the header, the daily chart, and the switch to the weekly chart. The second test taps the
 * action button and checks how the ranked users split between the top three views and the list.
 */
package com.app.development.cyber.girl.ui.profile

import abcde.known.unknown.who.BaseLeaderBoardBinding
import abcde.known.unknown.who.SettingsManager
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.app.development.cyber.girl.ui.home.HomeFragment
import com.app.development.cyber.girl.ui.leaderboard.LeaderboardFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile earnings screen (tabs and chart from the server) and the leaderboard it opens. */
@RunWith(RobolectricTestRunner::class)
class EarningsAndLeaderboardTest : ScreenFlowTest() {
    private fun openEarnings() {
        launch(R.id.V0)
        fun day(n: String, c: Double) = mapOf("number" to n, "earningInCredits" to c)
        // Needs launch to have created u1 on the server first, or the !! fails. Each tab's list
        // holds a number label and a credit amount, which the chart exposes as scale and
        // earningInCredits.
        server.users["u1"]!!["earnings"] = mapOf(
            "daily" to listOf(day("Mon", 3.0), day("Tue", 5.0)), "weekly" to listOf(day("W1", 20.0), day("W2", 8.0), day("W3", 11.0)))
        // Five users with falling timeSpent give a fixed order: the first three fill the podium
        // views and the other two become the leaderboard list's items.
        listOf("Ann" to 5000, "Bob" to 4000, "Cid" to 3000, "Dee" to 2000, "Eve" to 1000).forEach { (name, time) ->
            server.users[name] = mutableMapOf("id" to name, "name" to name, "timeSpent" to time)
        }
        // Set after launch and before the click, so the earnings screen shows 12.5 as "12.50
        // credits".
        SettingsManager.user = SettingsManager.user!!.copy(balance = 12.5)
        // Earnings has no bottom bar item: the home tab's balance opens it.
        (screen as HomeFragment).mBinding!!.balanceText.performClick()
        idle()
    }

    @Test
    fun earningsShowTheUserAndEachTabsChartFromTheServer() {
        val binding = run { openEarnings(); screen as ProfileEarningFragment }.mBinding!!
        runUntil { binding.barChart.entries.isNotEmpty() }
        assertEquals("Ann", binding.nameTextView.text.toString())
        assertEquals("12.50 credits", binding.balanceTextView.text.toString())
        assertEquals(listOf("Mon", "Tue"), binding.barChart.entries.map { it.scale })
        // Position 1 of the tab list is the weekly tab here. Waiting for three entries tells its
        // chart apart from the two-entry daily chart shown before.
        binding.earningsRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        runUntil { binding.barChart.entries.size == 3 }
        assertEquals(listOf(20f, 8f, 11f), binding.barChart.entries.map { it.earningInCredits })
    }

    @Test
    fun leaderboardShowsTheTopThreeThenTheRankedUsers() {
        openEarnings()
        (screen as ProfileEarningFragment).mBinding!!.actionButton.performClick()
        idle()
        val binding: BaseLeaderBoardBinding = (screen as LeaderboardFragment).mBinding!!
        // Waiting on the list's count first makes the podium checks run after the leaderboard has
        // loaded.
        runUntil { binding.leaderBoardList.adapter?.itemCount == 2 }
        assertEquals(listOf("Ann", "Bob", "Cid"), listOf(binding.firstNameView, binding.secondNameView, binding.thirdNameView).map { it.text.toString() })
        assertEquals("1", binding.firstRankView.text.toString())
        assertEquals(2, binding.leaderBoardList.adapter?.itemCount)
    }
}
