/*
 * Builds a one-button AlertDialog from the stored texts; it shows the title only when showTitle is
 * set.
 */
package abcde.known.unknown.who

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A message with one button; onClick runs after the dialog closes. */
class InfoDialog(
    private val activity: Activity,
    private val message: String,
    private val buttonText: String,
    private val cancelable: Boolean,
    private val title: String,
    private val showTitle: Boolean,
    private val onClick: (InfoDialog) -> Unit,
) {
    /**
     * The button callback hands onClick this InfoDialog, not the AlertDialog.
     */
    fun build(): AlertDialog = AlertDialog.Builder(activity)
        .setMessage(message)
        .setCancelable(cancelable)
        .apply { if (showTitle) setTitle(title) }
        .setPositiveButton(buttonText) { _, _ -> onClick(this) }
        .create()
}
