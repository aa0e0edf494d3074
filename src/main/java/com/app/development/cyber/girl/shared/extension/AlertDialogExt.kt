package com.app.development.cyber.girl.shared.extension

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Builds (does not show) an alert dialog; the negative button is added only when [negativeButton]
 * is given.
 */
fun Activity.showAlertDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes positiveButton: Int,
    onPositiveClick: () -> Unit,
    @StringRes negativeButton: Int? = null,
    onNegativeClick: () -> Unit = {},
    cancelable: Boolean = true,
    cancelOnTouchOutside: Boolean = cancelable,
    onCancel: () -> Unit = {},
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(message)
    .setCancelable(cancelable)
    .setPositiveButton(positiveButton) { _, _ -> onPositiveClick() }
    .setOnCancelListener { onCancel() }
    .apply { negativeButton?.let { setNegativeButton(it) { _, _ -> onNegativeClick() } } }
    .create()
    .apply { setCanceledOnTouchOutside(cancelOnTouchOutside) }
