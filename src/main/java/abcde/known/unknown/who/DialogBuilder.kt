/*
 * Wraps AlertDialog.Builder for an activity with chainable setters; each one forwards to the
 * builder and returns this wrapper. Title and icon take resource ids, while message and button
 * text take strings. show builds the dialog, displays it and returns it in one call.
 */
package abcde.known.unknown.who

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

class DialogBuilder(activity: Activity) {
    private val builder = AlertDialog.Builder(activity)

    fun setIcon(@DrawableRes icon: Int) = apply { builder.setIcon(icon) }
    fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }
    fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }
    fun setMessage(message: String) = apply { builder.setMessage(message) }
    /**
     * The lambda serves as the button's click listener and receives the dialog and the button's
     * id.
     */
    fun setPositiveButton(text: String, onClick: (DialogInterface?, Int) -> Unit) = apply { builder.setPositiveButton(text, onClick) }
    fun show(): Dialog = builder.show()
}
