package abcde.known.unknown.who

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

object DialogUtils {
    /** A screen's message dialog (DialogHelper's): [onPositiveClick] on the button, [onDismiss] on any other close. */
    fun showDialog(
        fragment: Fragment, title: String, message: String?, @StringRes positiveText: Int,
        onPositiveClick: () -> Unit, @DrawableRes icon: Int? = null, onDismiss: () -> Unit = {},
    ) = DialogHelper.showDialog(fragment, title, message, positiveText, onPositiveClick, onDismiss, icon)
}
