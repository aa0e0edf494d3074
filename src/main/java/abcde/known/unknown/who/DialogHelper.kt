package abcde.known.unknown.who

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.app.development.cyber.girl.R

object DialogHelper {

    private val shown = mutableListOf<AlertDialog>()

    fun showToast(fragment: Fragment, message: String) {
        fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    /** Closes the dialogs that showDialog opened and that are still open. */
    fun dismissAll(fragment: Fragment) {
        shown.toList().forEach { it.dismiss() }
        shown.clear()
    }

    /** Puts the app language back on the screen's resources (a configuration change resets it). */
    fun applyLocale(fragment: Fragment) {
        fragment.context?.let(LanguageManager::applyTo)
    }

    /** Opens the e-mail app on a message to the app's support address. */
    fun sendContactEmail(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.contact_email)))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /** Offers the special reward; [onResult] gets true when the user takes it. */
    fun showSpecialRewardDialog(fragmentManager: FragmentManager, onResult: (Boolean) -> Unit) =
        SpecialRewardDialog().also { it.onResult = onResult }.show(fragmentManager, "special_reward")

    /**
     * Message dialog of a screen. The positive button runs [onDismiss]; the negative one (shown
     * when [negativeButton]) runs [negativeListener]; any close other than the positive button
     * then runs [dismissListener].
     */
    fun showDialog(
        fragment: Fragment,
        title: String,
        message: String?,
        @StringRes positiveButton: Int,
        onDismiss: () -> Unit,
        dismissListener: () -> Unit = {},
        @DrawableRes emptyViewImage: Int? = null,
        isCancel: Boolean = true,
        negativeButton: Boolean = false,
        negativeListener: () -> Unit = {},
    ): AlertDialog? {
        val context = fragment.context ?: return null
        var positive = false
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(isCancel)
            .setPositiveButton(positiveButton) { _, _ -> positive = true; onDismiss() }
            .setOnDismissListener { shown.remove(it); if (!positive) dismissListener() }
        if (negativeButton) builder.setNegativeButton(R.string.cancel) { _, _ -> negativeListener() }
        emptyViewImage?.let { image ->
            builder.setView(LinearLayout(context).apply {
                addView(ImageView(context).apply { setImageResource(image) })
            })
        }
        return builder.show().also { shown += it }
    }
}

class SpecialRewardDialog : DialogFragment() {
    var onResult: (Boolean) -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setTitle(R.string.setting_special_reward)
        .setMessage(R.string.special_reward_message)
        .setPositiveButton(R.string.ok) { _, _ -> onResult(true) }
        .setNegativeButton(R.string.cancel) { _, _ -> onResult(false) }
        .create()
}
