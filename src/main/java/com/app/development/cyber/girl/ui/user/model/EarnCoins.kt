package com.app.development.cyber.girl.ui.user.model

import androidx.annotation.Keep

/** What the daily reward video earned, and the balance after it. */
@Keep
data class EarnCoins(val coins: Double? = null, val balance: Double? = null)
