/*
 * Small view and context helpers for the wallet screens: visibility aliases, theme and drawable
 * lookups, a country-code guess and toasts. They also cover a link opener that falls back to a
 * toast, keyboard hiding, amount checks and a dimming backdrop for sheets. Each is a stateless
 * call on the view or context passed in.
 */
package abcde.known.unknown.who

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.util.Locale

/** View helpers of the wallet library. */
fun hide(v: View) = v.hide()

fun show(v: View) = v.show()

fun View.gone() = hide()

/**
 * Resolves the attribute through the current theme, following references. data holds the resolved
 * value, which is a colour for colour attributes.
 */
fun Context.getColorFromAttr(@AttrRes attr: Int): Int =
    TypedValue().also { theme.resolveAttribute(attr, it, true) }.data

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/** The SIM's country, else the device locale's (ISO code). */
fun countryCode(context: Context): String =
    (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simCountryIso?.takeIf { it.isNotEmpty() }
        ?: Locale.getDefault().country

fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

/** Puts a wallet screen's toolbar in place. */
interface ToolbarController {
    fun bind(fragment: Fragment)
}

object ExternalLinkOpener {
    fun open(context: Context, url: String) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such
            // as the application.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the link, the link text is shown instead so the user still
            // sees it.
            showToast(context, url)
        }
    }
}

object KeyboardUtils {
    fun hideKeyboard(activity: Activity) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }
}

/**
 * null, "", "abc", "0" and "-5" are all invalid, while " 12.5 " trims to 12.5 and is valid.
 */
object InputValidator {
    /** Empty, not a number, or not above zero. */
    fun isInvalidAmount(value: String?): Boolean = (value?.trim()?.toDoubleOrNull() ?: 0.0) <= 0.0
}

object WalletLibViewUtils {
    /** Dims the screen behind a sheet: blurView covers the sheet's height in a translucent colour. */
    fun blurBackground(activity: Activity, height: Int, parentView: View?, blurView: View) {
        // Keeps the existing layout params and changes only their height.
        blurView.layoutParams = blurView.layoutParams?.apply { this.height = height }
        // An alpha of 0x99 makes this black about 60% opaque.
        blurView.setBackgroundColor(0x99000000.toInt())
    }

    fun applyClickEffect(v: View) = v.applyClickEffect()
}
