/*
 * Collects small helpers for the offerwall screens: a holder of the application context, plain
 * data and listener types, a link opener that reports success or failure through callbacks, and
 * extensions for hiding views, elapsed time, list setup, theme attributes, toasts and sheet tags.
 */
package abcde.known.unknown.who

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit

/** Holds the application context for the offerwall library. */
class OfferwallContextRegistry private constructor(val context: Context) {
    companion object {
        private var instance: OfferwallContextRegistry? = null
        /**
         * Keeps the first instance, so later calls return it whatever context they pass; storing
         * applicationContext keeps an activity from being held.
         */
        fun getInstance(context: Context) = instance ?: OfferwallContextRegistry(context.applicationContext).also { instance = it }
    }
}

/** A reward of an offer that is waiting for the user to claim it. */
data class PendingRewardOfferDetails(val title: String? = null, val message: String? = null, val reward: String? = null)

class OfferwallToolbarConfig(val title: String? = null)

interface OfferwallItemClickListener {
    fun onItemClick(view: View?, position: Int?, actionType: Int?, vararg objects: Any?)
}

object OfferwallLinkOpener {
    /** A settings redirection names a Settings action; any other link is viewed. */
    fun openLink(context: Context, url: String, isSettingsRedirection: Boolean, onError: (String) -> Unit, wasShown: (Boolean) -> Unit) {
        // For a settings redirection the url string itself is used as the intent action, not
        // parsed as a URI.
        val intent = if (isSettingsRedirection) Intent(url) else Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            wasShown(true)
        } catch (e: ActivityNotFoundException) {
            onError("No app can open this offer.")
            wasShown(false)
        }
    }
}

object OfferwallExt {
    fun hide(v: View) = v.gone()

    /** Seconds since [millis]. */
    fun elapsedSince(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - millis)

}

object RecyclerViewExt {
    fun configure(rv: RecyclerView) {
        rv.itemAnimator = null
        rv.isNestedScrollingEnabled = true
    }
}

object ThemeAttrUtil {
    /**
     * Returns null when the theme does not define the attribute; passing true follows references
     * to the final value.
     */
    private fun resolve(context: Context, @AttrRes attr: Int) = TypedValue().takeIf { context.theme.resolveAttribute(attr, it, true) }

    fun valueFromAttr(view: View, @AttrRes attr: Int): String? = resolve(view.context, attr)?.string?.toString()

    fun drawableFromAttr(context: Context, @AttrRes attr: Int): Drawable? =
        resolve(context, attr)?.resourceId?.takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }
}

object ToastExt {
    fun showToast(fragment: Fragment, message: String) = Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
}

/**
 * Counts the manager's current fragments, so the tag is offerwall_sheet_2 when two are added.
 */
fun FragmentManager.fragmentTag(): String = "offerwall_sheet_${fragments.size}"
