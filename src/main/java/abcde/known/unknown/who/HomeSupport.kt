package abcde.known.unknown.who

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

/** A click listener that ignores the taps that follow within half a second. */
fun View.setSafeOnClickListener(onClick: (View?) -> Unit) = setOnClickListener {
    it.onSingleClick()
    onClick(it)
}

fun Fragment.showMessage(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

object ActivityUtils {
    fun isFinishingOrDestroyed(activity: Activity) = activity.isFinishing || activity.isDestroyed
}
