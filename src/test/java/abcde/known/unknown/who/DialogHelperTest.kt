/*
 * Checks that pressing the positive button of a DialogHelper dialog closes it and runs only the
 * onDismiss callback, never dismissListener.
 */
package abcde.known.unknown.who

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.app.development.cyber.girl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogHelperTest {

    @Test
    fun positiveButtonRunsOnDismissButNotDismissListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Builds the dialog under the app theme.
        activity.setTheme(R.style.Theme_CyberGirl)
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so it is already added when showDialog runs.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        val calls = mutableListOf<String>()
        // The !! fails the test if showDialog returns null.
        val dialog = DialogHelper.showDialog(fragment, "t", "m", R.string.error_dialog_button,
            onDismiss = { calls += "positive" }, dismissListener = { calls += "dismiss" })!!
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main-looper work posted by the click, so the dismissal has taken place before
        // the checks.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        // A single "positive" entry proves dismissListener did not run.
        assertEquals(listOf("positive"), calls)
    }
}
