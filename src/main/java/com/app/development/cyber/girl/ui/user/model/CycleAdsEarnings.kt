package com.app.development.cyber.girl.ui.user.model

import androidx.annotation.Keep

/** What one cycle of ads earned, and the balance after it. */
@Keep
data class CycleAdsEarnings(val coins: Double? = null, val balance: Double? = null)
