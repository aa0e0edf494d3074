/*
 * Dialog and input helpers for fragments. showAlertDialog maps its named options onto
 * DialogHelper.showDialog and turns a null title into an empty string. Validator checks email
 * syntax and blank text, and textValue reads an EditText's text trimmed.
 */
package abcde.known.unknown.who

import android.util.Patterns
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.app.development.cyber.girl.R

/** A screen's message dialog, through DialogHelper.showDialog. */
fun Fragment.showAlertDialog(
    title: String? = null,
    message: String? = null,
    @DrawableRes icon: Int? = null,
    @StringRes positiveButtonText: Int = R.string.ok,
    cancelable: Boolean = true,
    onPositiveClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
) = DialogHelper.showDialog(this, title.orEmpty(), message, positiveButtonText, onPositiveClick, onDismiss, icon, cancelable)

object Validator {
    // The whole string must match the pattern, so surrounding spaces fail; pass textValue() to
    // strip them first.
    fun isValidEmail(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    // Blank means empty or whitespace only, so "  " counts as empty.
    fun isEmptyText(text: String) = text.isBlank()
}

fun EditText.textValue() = text.toString().trim()
