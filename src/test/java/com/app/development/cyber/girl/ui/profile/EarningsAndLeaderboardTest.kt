package com.app.development.cyber.girl.ui.profile

import abcde.known.unknown.who.BaseLeaderBoardBinding
import abcde.known.unknown.who.NavArgs
import abcde.known.unknown.who.SettingsManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.ui.home.HomeActivity
import com.app.development.cyber.girl.ui.leaderboard.LeaderboardFragment
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The profile earnings screen (tabs and chart from the server) and the leaderboard it opens. */
@RunWith(RobolectricTestRunner::class)
class EarningsAndLeaderboardTest {
    companion object {
        private lateinit var server: StubServer

        @JvmStatic @BeforeClass
        fun startServer() {
            server = StubServer.start()
            System.setProperty("secureapi.serverUrl", "http://127.0.0.1:${server.port}/api/")
            fun day(n: String, c: Double) = mapOf("number" to n, "earningInCredits" to c)
            server.users["u1"] = mutableMapOf("id" to "u1", "earnings" to mapOf(
                "daily" to listOf(day("Mon", 3.0), day("Tue", 5.0)), "weekly" to listOf(day("W1", 20.0), day("W2", 8.0), day("W3", 11.0))))
            listOf("Ann" to 5000, "Bob" to 4000, "Cid" to 3000, "Dee" to 2000, "Eve" to 1000).forEach { (name, time) ->
                server.users[name] = mutableMapOf("id" to name, "name" to name, "timeSpent" to time)
            }
        }

        @JvmStatic @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty("secureapi.serverUrl")
        }
    }

    private fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun HomeActivity.screen(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_home)!!.childFragmentManager.fragments.last()

    private fun openEarnings(): HomeActivity {
        SettingsManager.user = User(id = "u1", name = "Zoe", balance = 12.5)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findNavController(R.id.nav_host_fragment_activity_home).run { navigate(NavArgs.Actions.toHome()); navigate(R.id.U0) }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun earningsShowTheUserAndEachTabsChartFromTheServer() {
        val binding = (openEarnings().screen() as ProfileEarningFragment).mBinding!!
        runUntil { binding.barChart.entries.isNotEmpty() }
        assertEquals("Zoe", binding.nameTextView.text.toString())
        assertEquals("12.50 credits", binding.balanceTextView.text.toString())
        assertEquals(listOf("Mon", "Tue"), binding.barChart.entries.map { it.scale })
        binding.earningsRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        runUntil { binding.barChart.entries.size == 3 }
        assertEquals(listOf(20f, 8f, 11f), binding.barChart.entries.map { it.earningInCredits })
    }

    @Test
    fun leaderboardShowsTheTopThreeThenTheRankedUsers() {
        val activity = openEarnings()
        (activity.screen() as ProfileEarningFragment).mBinding!!.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val binding: BaseLeaderBoardBinding = (activity.screen() as LeaderboardFragment).mBinding!!
        runUntil { binding.leaderBoardList.adapter?.itemCount == 2 }
        assertEquals(listOf("Ann", "Bob", "Cid"), listOf(binding.firstNameView, binding.secondNameView, binding.thirdNameView).map { it.text.toString() })
        assertEquals("1", binding.firstRankView.text.toString())
        assertEquals(2, binding.leaderBoardList.adapter?.itemCount)
    }
}
