/*
 * Hosts SessionFragment directly in a bare FragmentActivity, outside the app's navigation, with
 * user u1 both on the server and locally. The first test follows one session from its first data
 * through a sync at 15 seconds, a dismissed exit dialog, and the end at 20 seconds. It then
 * compares the shown earning with the balance the server holds. The second test checks that the
 * fragment keeps the window's screen on while it is attached, and clears that once it is replaced.
 */
package com.app.development.cyber.girl.ui.session

import abcde.known.unknown.who.BaseSessionBinding
import abcde.known.unknown.who.SettingsManager
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.ui.ScreenFlowTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.sessions

/** The in-app session screen against the stand-in server: its timer, its syncs and its end. */
@RunWith(RobolectricTestRunner::class)
class SessionFragmentTest : ScreenFlowTest() {

    @Test
    fun timerSyncsFocusTimeAndTheEndDialogShowsWhatTheServerCredited() {
        server.users["u1"] = mutableMapOf("id" to "u1")
        SettingsManager.user = User(id = "u1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SessionFragment()
        // commitNow attaches the fragment synchronously, so its binding exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.mBinding as BaseSessionBinding
        // These waits are not asserted. The checks after them fail instead if a wait ran out.
        runUntil { binding.sessionData != null }
        assertEquals("Level 1", binding.levelText.text.toString())

        // The stored value must be a Long: a boxed Int 15 does not equal 15L, and the wait would
        // run out.
        runUntil { server.sessions["u1"]?.get("totalSpentSessionTime") == 15L }
        runUntil { binding.earningsText.text.toString() == "3 coins" }
        assertTrue(binding.spentTimeText.text.startsWith("00:00:1"))

        binding.layoutHeader.btnBack.performClick()
        assertEquals(View.VISIBLE, binding.layoutDialog.root.visibility)
        // The exit dialog's X closes it, after its bindings have run.
        idle(1500)
        binding.layoutDialog.layoutDialogHeader.btnClose.performClick()
        assertTrue(binding.layoutDialog.root.visibility != View.VISIBLE)
        // Ended after 20 s, the session has earned a coin more than its last sync showed.
        assertTrue(runUntil { binding.spentTimeText.text.startsWith("00:00:2") })
        activity.onBackPressedDispatcher.onBackPressed()
        binding.layoutDialog.btnPositive.performClick()
        runUntil { binding.layoutDialog.txtEarning.text.isNotEmpty() }
        // Ending the session removes its record from the server map entirely.
        assertTrue(server.sessions.isEmpty())
        // The "$%.4f" pattern prints a dollar sign and four decimals, so a balance of 0.004 would
        // read "$0.0040". The dialog must match the server's balance exactly in that form.
        assertEquals("$%.4f".format(server.users["u1"]!!["balance"]), binding.layoutDialog.txtEarning.text.toString())
    }

    @Test
    fun leavingTheSessionScreenLetsTheDisplaySleepAgain() {
        SettingsManager.user = User(id = "u1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The infix and binds tighter than !=, so the flags are masked first and then compared
        // with zero.
        fun keepsScreenOn() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SessionFragment()).commitNow()
        assertTrue(keepsScreenOn())
        // Replacing the session screen with an empty Fragment must clear the flag again.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).commitNow()
        assertFalse(keepsScreenOn())
    }
}
