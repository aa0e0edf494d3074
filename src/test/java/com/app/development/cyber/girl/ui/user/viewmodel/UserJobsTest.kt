/*
 * Runs UserViewModel jobs against the server in ScreenFlowTest and checks the state they leave
 * behind. send builds a fresh view model, hands one event to its _state handler, waits for a
 * loading status with the given tag and status, then returns the state. Each test first seeds
 * server.users and SettingsManager.user, because the jobs act on the current user's id. The daily
 * reward test chains three sends on one user, so the balances add up across them.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import abcde.known.unknown.who.SettingsManager
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.app.development.cyber.girl.ui.user.event.UserEvents
import com.app.development.cyber.girl.ui.user.state.LoadingStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** User jobs of UserViewModel against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class UserJobsTest : ScreenFlowTest() {
    /**
     * runUntil's result is dropped, so when the awaited status never comes, the assertions on the
     * returned state are what fail.
     */
    private fun send(event: UserEvents, until: LoadingStatus) = UserViewModel().apply {
        _state.handleEvent(event)
        runUntil { _state.value.loadingState == until }
    }._state.value

    @Test
    fun updateUserProfileReachesTheServerAndTheStateCarriesTheUpdatedUser() {
        server.users["u1"] = mutableMapOf("id" to "u1", "showCycleAds" to false)
        SettingsManager.user = User(id = "u1")
        val state = send(UserEvents.UpdateUserProfile(User(id = "u1", name = "Ann")),
            LoadingStatus("changeUserFieldEstablished", LoadingState.COMPLETED))
        assertEquals("Ann", state.userInfo?.name)
        assertEquals("Ann", server.users.getValue("u1")["name"])
    }

    @Test
    fun deletingAnUnknownUserFails() {
        // "nobody" is never put in server.users, so the delete ends in ERROR carrying the server's
        // "Unknown user" message.
        SettingsManager.user = User(id = "nobody")
        val state = send(UserEvents.DeleteUser, LoadingStatus("deleteUserEstablished", LoadingState.ERROR))
        assertEquals("deleteUserEstablished", state.loadingState.tag)
        assertEquals("Unknown user", state.errorMessage)
    }

    @Test
    fun dailyRewardVideoPaysOncePerDayAndCyclicAdsRewardAddsToTheBalance() {
        server.users["u2"] = mutableMapOf("id" to "u2", "showCycleAds" to true)
        SettingsManager.user = User(id = "u2")
        val paid = send(UserEvents.WatchDailyRewardVideo, LoadingStatus("dailyRewardVideo", LoadingState.COMPLETED))
        assertEquals(StubServer.DAILY_VIDEO_COINS, paid.earnCoins?.balance)
        // A second claim on the same user is refused, so this send waits for ERROR rather than
        // COMPLETED.
        val again = send(UserEvents.WatchDailyRewardVideo, LoadingStatus("dailyRewardVideo", LoadingState.ERROR))
        assertEquals("Daily reward already claimed", again.errorMessage)
        val cycle = send(UserEvents.GetCyclicAdsReward, LoadingStatus("cyclicAdsReward", LoadingState.COMPLETED))
        // The cyclic reward lands on the balance that already holds the daily coins, so the
        // expected total is DAILY_VIDEO_COINS + CYCLIC_ADS_COINS.
        assertEquals(StubServer.DAILY_VIDEO_COINS + StubServer.CYCLIC_ADS_COINS, cycle.cycleAdsEarnings?.balance)
    }
}
