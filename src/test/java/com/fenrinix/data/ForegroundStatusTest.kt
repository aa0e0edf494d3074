package com.fenrinix.data

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.monetization

@RunWith(RobolectricTestRunner::class)
class ForegroundStatusTest : MonetizationServerTest() {

    /** Back in front with a new advertising id: the server's answer shows its dialog, whose button force-closes to the app link. */
    @Test
    fun serverAnswerShowsInfoDialogAndForceCloses() {
        serverUser()
        server.monetization["impression"] = mapOf("shouldShowInfoDialog" to true, "dialogText" to "Please update", "shouldForceClose" to true, "appLink" to "https://example.com/app")
        Monetization.initialize(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Please update", dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/app", opened.dataString)
        // The id counts as sent, so the next return to the front asks the server nothing.
        assertEquals(AdvertisingIdClient.id, Monetization.getOldAdId())
    }
}
