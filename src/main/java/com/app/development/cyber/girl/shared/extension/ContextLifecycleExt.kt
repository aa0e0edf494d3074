package com.app.development.cyber.girl.shared.extension

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

/** The lifecycle owner (an activity) behind this context, if any. */
fun Context.lifecycleOwner(): LifecycleOwner? = this as? LifecycleOwner ?: (this as? ContextWrapper)?.baseContext?.lifecycleOwner()
