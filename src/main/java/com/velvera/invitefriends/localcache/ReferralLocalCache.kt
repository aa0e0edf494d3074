package com.velvera.invitefriends.localcache

import android.content.Context

/** SharedPreferences store of the referral library (the double-revenue "rested" flag). */
class ReferralLocalCache(context: Context) {
    private val prefs = context.getSharedPreferences("referral_lib_cache", Context.MODE_PRIVATE)

    fun localCache() = this
    fun getRestedValue() = prefs.getBoolean("rested_value", false)
    fun setRestedValue(value: Boolean) = prefs.edit().putBoolean("rested_value", value).apply()
}
