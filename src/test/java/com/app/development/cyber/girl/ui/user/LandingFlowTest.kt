/*
 * Builds HomeActivity from scratch as a user with no saved data and waits for the first alert
 * dialog its startup shows. server.setVersions decides whether that dialog is an update the user
 * may skip or one they must take. The global adb_enabled setting brings up the security dialog
 * instead. Each built activity is kept so teardown can pause, stop and destroy it.
 */
package com.app.development.cyber.girl.ui.user

import abcde.known.unknown.who.SettingsManager
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.app.development.cyber.girl.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The startup flow of LandingFragment against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LandingFlowTest : ScreenFlowTest() {

    private var landing: ActivityController<HomeActivity>? = null

    /** The landing of one test must not run on into the next. */
    @After
    fun close() {
        // landing is null when a test built nothing, and the safe calls then do nothing.
        landing?.pause()?.stop()?.destroy()
    }

    private fun updateDialog(): AlertDialog {
        // Clearing saved user data and the server's devices makes startup treat this as a first
        // run.
        SettingsManager.clearUserData()
        server.devices.clear()
        landing = Robolectric.buildActivity(HomeActivity::class.java).setup()
        runUntil { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing } }
        // The newest AlertDialog among those shown is the one startup has just raised.
        return ShadowDialog.getShownDialogs().last { it is AlertDialog } as AlertDialog
    }

    @Test
    fun optionalUpdateCanBeSkippedAndSkippingRegistersTheDevice() {
        server.setVersions("1.4", "1.0", "market://details")
        val dialog = updateDialog()
        assertEquals("Update available", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text)
        // Skipping lets startup go on and register the device. The wait ends once a user id is
        // stored, and the server must then know that id.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        runUntil { SettingsManager.user?.id != null }
        assertNotNull(SettingsManager.user?.id)
        assertTrue(server.users.containsKey(SettingsManager.user!!.id))
    }

    @Test
    fun forcedUpdateOffersNoSkip() {
        server.setVersions("1.5", "1.4", "market://details")
        val dialog = updateDialog()
        // Passes whether the negative button is missing or just hidden, since null == true is
        // false.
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
        // Reset to 0 so that later tests start with adb off.
        android.provider.Settings.Global.putInt(app.contentResolver, "adb_enabled", 0)
    }
}
