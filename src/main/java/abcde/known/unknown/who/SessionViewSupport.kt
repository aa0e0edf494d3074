package abcde.known.unknown.who

import android.content.Context
import android.text.Spanned
import android.view.View
import androidx.core.text.HtmlCompat
import com.app.development.cyber.girl.application.Controller

typealias SessionLifecycleRegistry = ReferralLifecycleRegistry
typealias LifecycleDispatcher = ReferralLifecycleRegistry

/** Whether the user has not yet seen the session screen; the first read answers true once. */
object UserPreferences {
    fun isFirstRun(): Boolean {
        val prefs = Controller.instance.getSharedPreferences("settings", Context.MODE_PRIVATE)
        return prefs.getBoolean("firstRun", true).also { prefs.edit().putBoolean("firstRun", false).apply() }
    }
}

/** A short press-down bounce on a tapped view. */
fun View.applyClickEffect() {
    animate().scaleX(0.95f).scaleY(0.95f).setDuration(80).withEndAction { animate().scaleX(1f).scaleY(1f).setDuration(80) }
}

/** The text with its HTML tags (bold, line breaks) applied. */
fun String?.toFormattedText(): Spanned = HtmlCompat.fromHtml(this ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)

typealias UserStatisticsBinding = FeatureStatisticsBindingBase
