package abcde.known.unknown.who

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.app.development.cyber.girl.R

object DialogHelper {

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
            .setOnDismissListener { if (!positive) dismissListener() }
        if (negativeButton) builder.setNegativeButton(R.string.cancel) { _, _ -> negativeListener() }
        emptyViewImage?.let { image ->
            builder.setView(LinearLayout(context).apply {
                addView(ImageView(context).apply { setImageResource(image) })
            })
        }
        return builder.show()
    }
}
