/*
 * Host-side helpers for the withdraw tab: a process-wide holder for the wallet home fragment, an
 * exit that finishes the task's activities, a fragment liveness check and a dialog shortcut. It
 * also binds the withdraw page, with its state message, state image and fragment container.
 */
package abcde.known.unknown.who

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.DataBindingComponent
import androidx.fragment.app.Fragment
import com.app.development.cyber.girl.R

/** The wallet's home fragment, kept for the process so the Withdraw tab shows it again at once. */
object FragmentCache {
    /**
     * Lives in a static object, so the fragment outlives the activity that showed it; put replaces
     * any earlier one.
     */
    private var fragment: Fragment? = null
    fun get() = fragment
    fun put(fragment: Fragment) { this.fragment = fragment }
}

object AppExitHelper {
    /**
     * finishAffinity closes this activity and every activity below it in the task that shares its
     * affinity.
     */
    fun exit(activity: Activity) = activity.finishAffinity()
}

/** Added, not detached, and with a view. */
fun Fragment.isActive() = isAdded && !isDetached && view != null

/**
 * hideNegativeButton is inverted into negativeButton, so passing false shows both buttons.
 */
fun Fragment.showCommonDialog(
    @StringRes title: Int, desc: String, @StringRes positiveButtonText: Int, onPositiveClick: () -> Unit, hideNegativeButton: Boolean
) = DialogHelper.showDialog(this, getString(title), desc, positiveButtonText, onPositiveClick, negativeButton = !hideNegativeButton)

class FragmentWithdrawPageBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    class StateLayout(val root: View) {
        val messageText: TextView = root.requireViewById(R.id.messageText)
        val stateImage: ImageView = root.requireViewById(R.id.stateImage)
    }

    val stateLayout = StateLayout(find(R.id.stateLayout))
    val fragmentContainer: View = find(R.id.fragment_container)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = FragmentWithdrawPageBinding(null, inflater.inflate(R.layout.fragment_withdraw_page, null, false))
    }
}
