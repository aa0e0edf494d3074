/*
 * View helpers: show or hide a loader container by switching between VISIBLE and GONE, and format
 * epoch milliseconds with a pattern in the device's default locale.
 */
package com.velvera.offerwall.app.utility

import android.view.View
import android.view.ViewGroup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object OfferwallViewUtil {
    fun showLoader(view: ViewGroup) { view.visibility = View.VISIBLE }
    fun hideLoader(view: ViewGroup) { view.visibility = View.GONE }
    fun formatDate(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}
