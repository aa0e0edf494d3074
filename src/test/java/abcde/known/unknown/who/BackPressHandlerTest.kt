/*
 * Checks with Robolectric how BackPressHandler treats key events. A back press held down and then
 * released calls the listener once and is handled. Without a listener, or for other keys, the
 * event is left unhandled.
 */
package abcde.known.unknown.who

import android.app.Activity
import android.view.KeyEvent
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackPressHandlerTest {

    /**
     * Builds a real activity and sets the layout as its content, so the handler gets a view that
     * sits in a window.
     */
    private fun attachedView(): FrameLayout {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return FrameLayout(activity).also { activity.setContentView(it) }
    }

    @Test
    fun backPressReleasedAfterTrackedDownCallsListenerOnce() {
        val handler = BackPressHandler(attachedView())
        var clicks = 0
        handler.setOnBackClickListener(object : BackPressHandler.OnBackClickListener {
            override fun onBackClick(): Boolean { clicks++; return true }
        })
        // The down event is handled first, which lets the release that follows count as a back
        // press.
        assertTrue(handler.handleKeyEvent(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // The release after the tracked down is handled too.
        assertTrue(handler.handleKeyEvent(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        // Only one call for the whole down-up pair.
        assertEquals(1, clicks)
    }

    @Test
    fun otherKeysAndMissingListenerLeaveEventUnhandled() {
        val handler = BackPressHandler(attachedView())
        // With no listener set, even a back key down is not handled.
        assertFalse(handler.handleKeyEvent(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        handler.setOnBackClickListener(object : BackPressHandler.OnBackClickListener {
            override fun onBackClick(): Boolean = true
        })
        // A non-back key is left unhandled even once a listener is set.
        assertFalse(handler.handleKeyEvent(KeyEvent.KEYCODE_ENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)))
    }
}
