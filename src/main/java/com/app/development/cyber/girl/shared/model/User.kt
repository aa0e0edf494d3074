package com.app.development.cyber.girl.shared.model

import androidx.annotation.Keep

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
    var dailyEarningLimitReached: Boolean? = null,
    var canUseTransparentOverlay: Boolean? = null,
)
