package com.velvera.invitefriends.utility

import android.view.View
import android.view.ViewGroup

object ReferralLibViewUtil {
    fun showLoading(view: ViewGroup) { view.visibility = View.VISIBLE }
    fun hideLoading(view: ViewGroup) { view.visibility = View.GONE }
}
