/*
 * User profile model whose fields default to null or false. It extends BaseObservable for data
 * binding and derives an avatar drawable and a formatted balance.
 */
package com.app.development.cyber.girl.shared.model

import abcde.known.unknown.who.AvatarRepository
import androidx.annotation.Keep
import androidx.databinding.BaseObservable

@Keep
data class User(
    var id: String? = null,
    var name: String? = null,
    var email: String? = null,
    var photo: String? = null,
    var country: String? = null,
    var language: String? = null,
    var loginType: String? = null,
    var externalUserID: String? = null,
    var externalAuthToken: String? = null,
    var showCycleAds: Boolean = false,
    var floatingSession: Boolean = false,
    var dailyEarningLimitReached: Boolean? = null,
    var canUseTransparentOverlay: Boolean? = null,
    var balance: Double? = null,
    var level: Int? = null,
) : BaseObservable() {
    /** The drawable of the avatar that photo names. */
    fun getUserAvtar(): Int? = AvatarRepository.getAvatars().find { it.id == photo }?.icon

    /**
     * Null when balance is null. Otherwise it uses two decimals in the default locale, so 12.5
     * becomes "12.50 credits".
     */
    fun getBalanceWithCurrency(): String? = balance?.let { "%.2f credits".format(it) }
}
