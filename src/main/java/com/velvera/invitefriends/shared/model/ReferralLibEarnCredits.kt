/*
 * A credit amount that can be passed in a Bundle or Intent as a Parcelable.
 */
package com.velvera.invitefriends.shared.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferralLibEarnCredits(val amount: Long) : Parcelable
