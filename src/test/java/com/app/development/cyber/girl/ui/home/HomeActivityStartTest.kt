/*
 * Checks two start-up paths without ScreenFlowTest's server. The first confirms that the
 * application object is a Controller and that the launcher intent lands HomeActivity on
 * landingFragment after one idle of the main looper. The second points the app at an address the
 * test expects to fail. It then polls for up to 15 seconds, in 200 ms simulated steps, until a
 * dialog shows, and checks that the dialog's positive button carries the error button text.
 */
package com.app.development.cyber.girl.ui.home

import android.content.Intent
import android.os.Looper
import androidx.navigation.findNavController
import org.robolectric.RuntimeEnvironment
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.application.Controller
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeActivityStartTest {

    @Test
    fun launcherIntentStartsControllerThenHomeActivityOnLanding() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Controller)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val destination = activity.findNavController(R.id.nav_host_fragment_activity_home).currentDestination!!
        assertEquals(R.id.landingFragment, destination.id)
    }

    @Test
    fun unreachableServerShowsLandingErrorDialog() {
        System.setProperty("secureapi.serverUrl", "http://127.0.0.1:1/")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 15_000
        while (ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        // The cast throws if the latest dialog is null or is not an AppCompat AlertDialog. That
        // happens when the polling loop timed out without any dialog showing.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(R.string.error_dialog_button), dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).text)
        System.clearProperty("secureapi.serverUrl")
    }
}
