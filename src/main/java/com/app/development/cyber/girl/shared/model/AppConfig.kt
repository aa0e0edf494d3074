/*
 * Update flags and a download URL; Keep protects the field names from shrinking.
 */
package com.app.development.cyber.girl.shared.model

import androidx.annotation.Keep

@Keep
data class AppConfig(
    var isForceUpdate: Boolean = false,
    var hasUpdate: Boolean = false,
    var androidUrl: String? = null,
)
