/*
 * Statistics model in which only the session time can change, notifying bound views when it does.
 */
package com.app.development.cyber.girl.shared.model

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.app.development.cyber.girl.BR

/** What the statistics overlay shows; the session time ticks between server reads. */
@Keep
class UserStatistics(
    val activeAppUsers: Int = 0,
    val credits: Double = 0.0,
    val balanceWithCurrency: String? = null,
    val totalReferrals: Int = 0,
    totalSpentSessionTime: Long = 0L,
) : BaseObservable() {
    /**
     * Every assignment, even of an equal value, notifies bound views. The constructor's value is
     * stored without notifying.
     */
    @get:Bindable
    var totalSpentSessionTime = totalSpentSessionTime
        set(value) { field = value; notifyPropertyChanged(BR.totalSpentSessionTime) }
}
