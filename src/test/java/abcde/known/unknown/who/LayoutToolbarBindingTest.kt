/*
 * Checks that ToolbarBinding works as a data binding. It is registered on its root view. Values
 * set through setVariable or setters reach the views only once the main looper runs. The click
 * listener variable goes to the back button.
 */
package abcde.known.unknown.who

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.app.development.cyber.girl.BR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LayoutToolbarBindingTest {

    @Test
    fun variablesSetOnTheBindingRebindItsTaggedViewsOnTheMainLooper() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = ToolbarBinding.inflate(activity.layoutInflater)
        // Runs the initial binding. With showBack unset, the back button starts as GONE.
        shadowOf(Looper.getMainLooper()).idle()
        // The binding can be found again from its root view.
        assertSame(binding, DataBindingUtil.getBinding<ToolbarBinding>(binding.root))
        assertEquals(View.GONE, binding.btnBack.visibility)

        // true means title is a variable this layout declares.
        assertTrue(binding.setVariable(BR.title, "Settings"))
        binding.setShowBack(true)
        // Both changes are queued and not yet applied to the views.
        assertTrue(binding.hasPendingBindings())
        // Idling the looper applies the queued title and visibility.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Settings", binding.txtTitle.text.toString())
        assertEquals(View.VISIBLE, binding.btnBack.visibility)

        var clicked: View? = null
        binding.setClickListener { clicked = it }
        // Applies the new listener right away, without waiting for the looper.
        binding.executePendingBindings()
        binding.btnBack.performClick()
        // The listener receives the clicked view itself.
        assertSame(binding.btnBack, clicked)
    }
}
