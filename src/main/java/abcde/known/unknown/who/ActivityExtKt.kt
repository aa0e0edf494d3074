/*
 * Activity extension helpers that check whether fragments can be shown, open this app's settings
 * page, show toasts, style the status bar, and run a dialog-driven request for the
 * draw-over-other-apps permission. The request flow keeps one top-level flag, overlayDialogShown,
 * for every activity; it is set when the dialog is shown and cleared on grant, on either button,
 * on cancel, before settings is launched and on destroy. The settings result comes back through
 * the supplied launcher into onOverlayResult, which may call requestOverlayPermission again. So
 * the dialog can repeat until permission is granted or a should-show flag is false, and then
 * onPermissionGranted receives the outcome.
 */
package abcde.known.unknown.who

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.shared.base.BetterActivityResult
import com.app.development.cyber.girl.shared.extension.hasOverlayPermission
import com.app.development.cyber.girl.shared.extension.showAlertDialog

/**
 * True only when Controller.currentActivity equals this activity.
 */
fun Activity.isCurrentActivity(): Boolean {
    return Controller.currentActivity == this
}

/**
 * Committing a fragment transaction after state is saved throws IllegalStateException, so callers
 * check all four conditions first and skip the fragment instead.
 */
fun AppCompatActivity.canShowFragments(): Boolean {
    return !isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved && !supportFragmentManager.isDestroyed
}

fun Activity.openAppDetailsSettings() {

    // Opens this app's settings page, where the user grants the missing permission.
    run {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The "package" scheme with this app's package name makes the settings screen open on
            // this app rather than on a list.
            data = Uri.fromParts("package", this@openAppDetailsSettings.packageName, null)
        }
        this.startActivity(intent)
    }

}


fun Activity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}


/**
 * color is a resource id resolved through ContextCompat; isLight set to true asks for dark status
 * bar icons suited to a light background.
 */
fun Activity.setStatusBarAppearance(
    @ColorRes color: Int,
    isLight: Boolean,
    makeStatusBarTranslucent: Boolean
) {
    window.apply {
        // Without this flag the window does not draw the status bar background, and statusBarColor
        // below has no visible effect.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        setWindowFlag(
            this@setStatusBarAppearance,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            on = makeStatusBarTranslucent
        )
        statusBarColor = ContextCompat.getColor(this@setStatusBarAppearance, color)
    }
    WindowInsetsControllerCompat(
        window,
        window.decorView
    ).isAppearanceLightStatusBars = isLight
}

/**
 * Sets or clears bits in the window's flags and leaves other bits alone; for example, flags 0b0110
 * with bits 0b0100 and on false gives 0b0110 and 0b1011, which is 0b0010.
 */
fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
    val win: Window = activity.window
    val winParams: WindowManager.LayoutParams = win.attributes
    if (on) {
        winParams.flags = winParams.flags or bits
    } else {
        winParams.flags = winParams.flags and bits.inv()
    }

    // Writing the params back is what makes the window apply the changed flags.
    win.attributes = winParams
}





/**
 * shouldShowAgainOnCancel reopens the dialog after the negative button or a cancel;
 * shouldShowAgainOnBackWithoutPermission reruns the request when the user returns from settings
 * without permission; onPermissionGranted receives the result.
 */
fun Activity.requestOverlayPermission(
    shouldShowAgainOnCancel: Boolean,
    shouldShowAgainOnBackWithoutPermission: Boolean,
    activityLauncher: BetterActivityResult<Intent, ActivityResult>?,
    onPermissionGranted: ((Boolean) -> Unit)
) {
    fun Activity.startForOverlayPermission() {
        // Cleared before leaving for settings so that the re-entry from onOverlayResult passes the
        // overlayDialogShown check and can show the dialog again.
        overlayDialogShown = false
        val uri: Uri = Uri.parse("package:${this.applicationContext.packageName}")
        val overlayPermissionIntent =
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)

        // With a null launcher, nothing is launched and no result arrives. This runs from the
        // dialog's click, outside the try below, so a missing settings screen is caught here.
        try {
            activityLauncher?.launch(overlayPermissionIntent) { activityResult ->
                onOverlayResult(
                    activityResult,
                    onPermissionGranted,
                    this,
                    shouldShowAgainOnCancel,
                    shouldShowAgainOnBackWithoutPermission,
                    activityLauncher
                )
            }
        } catch (e: ActivityNotFoundException) {
            onPermissionGranted.invoke(false)
            e.printStackTrace()
        }
    }

    try {
        when {
            // A finishing or destroyed activity gets no dialog and no callback.
            isFinishing || isDestroyed -> return
            this.hasOverlayPermission() -> {
                overlayDialogShown = false
                onPermissionGranted.invoke(true)
                return
            }

            // Because the flag is top-level, a dialog already open in any activity blocks this
            // one, and this call returns without invoking the callback.
            overlayDialogShown ->
                return

            else -> {
                // Set before the dialog is shown so that any call arriving meanwhile returns at
                // the branch above.
                overlayDialogShown = true
                this.showAlertDialog(
                    title = R.string.overlay_permission_title,
                    message = R.string.overlay_permission_message,
                    positiveButton = R.string.overlay_permission_positive,
                    negativeButton = R.string.overlay_permission_negative,
                    onPositiveClick = { startForOverlayPermission() },
                    onNegativeClick = {
                        overlayDialogShown = false
                        if (shouldShowAgainOnCancel) {
                            // The flag was cleared just before, so this call shows a fresh dialog
                            // instead of returning early.
                            this.requestOverlayPermission(
                                shouldShowAgainOnCancel,
                                shouldShowAgainOnBackWithoutPermission,
                                activityLauncher,
                                onPermissionGranted
                            )
                        } else {
                            onPermissionGranted.invoke(false)
                        }
                    },
                    cancelable = false,
                    cancelOnTouchOutside = false,
                    onCancel = {
                        overlayDialogShown = false
                        if (shouldShowAgainOnCancel) {
                            this.requestOverlayPermission(
                                shouldShowAgainOnCancel,
                                shouldShowAgainOnBackWithoutPermission,
                                activityLauncher,
                                onPermissionGranted
                            )
                        }
                    }
                ).apply {
                    show()
                    // A destroyed (or recreated) activity takes its dialog, and the shared flag, with it.
                    (this@requestOverlayPermission as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY && isShowing) { dismiss(); overlayDialogShown = false }
                    })
                }
            }
        }
    } catch (e: ActivityNotFoundException) {
        onPermissionGranted.invoke(false)
        e.printStackTrace()
    }
}

/**
 * Top-level and so shared by every activity in the process; only requestOverlayPermission and its
 * helpers read or write it.
 */
var overlayDialogShown: Boolean = false
private fun onOverlayResult(
    activityResult: ActivityResult,
    onPermissionGranted: ((Boolean) -> Unit),
    activity: Activity,
    shouldShowAgainOnCancel: Boolean,
    shouldShowAgainOnBackWithoutPermission: Boolean,
    activityLauncher: BetterActivityResult<Intent, ActivityResult>?,
) {

    // && binds tighter than ||, so this is (RESULT_OK and trusted) or canDrawOverlays; a
    // RESULT_CANCELED result still counts as granted if the user enabled the permission.
    val isOverlayEnabled =
        activityResult.resultCode == Activity.RESULT_OK && DeviceFeatures.isOverlayResultTrusted() ||
                Settings.canDrawOverlays(activity)


    when {
        isOverlayEnabled -> {
            onPermissionGranted.invoke(true)
        }
        // The flag was cleared when settings was launched, so this call shows the dialog again.
        shouldShowAgainOnBackWithoutPermission -> {
            activity.requestOverlayPermission(
                shouldShowAgainOnCancel,
                shouldShowAgainOnBackWithoutPermission,
                activityLauncher,
                onPermissionGranted
            )
        }
        else ->
            onPermissionGranted.invoke(false)
    }

}
