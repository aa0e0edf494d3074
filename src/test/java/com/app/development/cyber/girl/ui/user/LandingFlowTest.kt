package com.app.development.cyber.girl.ui.user

import abcde.known.unknown.who.SettingsManager
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.home.HomeActivity
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** The startup flow of LandingFragment against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LandingFlowTest {

    companion object {
        private lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StubServer.startForApp()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stopForApp()
        }
    }

    private fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private var controller: ActivityController<HomeActivity>? = null

    /** The landing of one test must not run on into the next. */
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun updateDialog(): AlertDialog {
        SettingsManager.clearUserData()
        server.devices.clear()
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        runUntil { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing } }
        return ShadowDialog.getShownDialogs().last { it is AlertDialog } as AlertDialog
    }

    @Test
    fun optionalUpdateCanBeSkippedAndSkippingRegistersTheDevice() {
        server.setVersions("1.4", "1.0", "market://details")
        val dialog = updateDialog()
        assertEquals("Update available", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        runUntil { SettingsManager.user?.id != null }
        assertNotNull(SettingsManager.user?.id)
        assertTrue(server.users.containsKey(SettingsManager.user!!.id))
    }

    @Test
    fun forcedUpdateOffersNoSkip() {
        server.setVersions("1.5", "1.4", "market://details")
        val dialog = updateDialog()
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.isShown == true)
        assertEquals(dialog.context.getString(R.string.update_dialog_button), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
    }

    @Test
    fun adbOnBlocksWithTheSecurityDialog() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        android.provider.Settings.Global.putInt(app.contentResolver, "adb_enabled", 1)
        val dialog = updateDialog()
        assertEquals(app.getString(R.string.security_error_title), dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text)
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.isShown == true)
        android.provider.Settings.Global.putInt(app.contentResolver, "adb_enabled", 0)
    }
}
