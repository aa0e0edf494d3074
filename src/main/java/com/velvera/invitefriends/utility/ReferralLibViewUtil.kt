/*
 * Small view helpers that toggle a loading container's visibility and open a URL in an outside
 * app.
 */
package com.velvera.invitefriends.utility

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup

object ReferralLibViewUtil {
    fun showLoading(view: ViewGroup) { view.visibility = View.VISIBLE }
    fun hideLoading(view: ViewGroup) { view.visibility = View.GONE }
    /**
     * NEW_TASK lets this start an activity from a context that is not an activity.
     */
    fun openLink(context: Context, url: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
