package com.app.development.cyber.girl.shared.extension

import android.app.KeyguardManager
import android.content.Context

/** True while the device is locked: leaving the app then is not a navigation away from it. */
suspend fun Context.isDeviceLocked(): Boolean =
    (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
