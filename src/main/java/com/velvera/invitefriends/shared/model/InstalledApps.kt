package com.velvera.invitefriends.shared.model

import androidx.annotation.Keep

/** An app the server wants opened (or that is installed) for the running session. */
@Keep
data class InstalledApps(val appName: String? = null, val packageName: String? = null)
