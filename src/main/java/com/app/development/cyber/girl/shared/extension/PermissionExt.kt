/*
 * Checks the two permissions for posting notifications and drawing over other apps.
 */
package com.app.development.cyber.girl.shared.extension

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * Below Android 13 notifications need no runtime grant, so the result is true without checking.
 */
fun Context.hasNotificationPermission(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

fun Context.hasOverlayPermission(): Boolean = Settings.canDrawOverlays(this)
