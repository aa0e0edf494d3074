package com.velvera.invitefriends.localcache

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveaway

/** SharedPreferences store of the referral library: the double-revenue "rested" flag and the entered giveaways' result popups. */
class ReferralLocalCache(context: Context) {
    private val prefs = context.getSharedPreferences("referral_lib_cache", Context.MODE_PRIVATE)

    data class GiveawayPopupState(val giveawayId: String?, val wasPopupShown: Boolean = false)

    /** This cache, kept here: the library holds it only weakly. */
    fun localCache() = also { current = it }

    companion object { private var current: ReferralLocalCache? = null }

    fun getRestedValue() = prefs.getBoolean("rested_value", false)
    fun setRestedValue(value: Boolean) = prefs.edit().putBoolean("rested_value", value).apply()

    val popupStates: List<GiveawayPopupState>?
        get() = prefs.getString("giveaway_popups", null)?.let { Gson().fromJson(it, object : TypeToken<List<GiveawayPopupState>>() {}.type) }

    private fun savePopupStates(states: List<GiveawayPopupState>) = prefs.edit().putString("giveaway_popups", Gson().toJson(states)).apply()

    fun containsGiveaway(id: String?) = popupStates.orEmpty().any { it.giveawayId == id }

    /** Records an entered giveaway, so its result pops up once it has finished. */
    fun saveGiveaway(giveaway: ReferralLibGiveaway?) {
        if (giveaway?.giveawayId == null || containsGiveaway(giveaway.giveawayId)) return
        savePopupStates(popupStates.orEmpty() + GiveawayPopupState(giveaway.giveawayId))
    }

    fun markPopupShown(id: String?) = savePopupStates(popupStates.orEmpty().map { if (it.giveawayId == id) it.copy(wasPopupShown = true) else it })
}
