/*
 * The two session times are taken as constructor arguments and copied into bindable properties.
 * Their setters call notifyPropertyChanged, so bound views refresh on each change, while the other
 * fields stay as built. The nested earnings class does the same for its coin amount.
 */
package com.app.development.cyber.girl.ui.session.model

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.app.development.cyber.girl.BR
import com.app.development.cyber.girl.R

/** A running session as the server reports it; the ticking times notify the bindings that show them. */
@Keep
class SessionData(
    val sessionId: String? = null,
    totalSpentSessionTime: Long = 0L,
    nextLevelLeftSessionTime: Long = 0L,
    val currentLevel: String? = null,
    val currentEarningsData: CurrentEarningsData? = null,
    val needToStartApp: AppInfoModel? = null,
) : BaseObservable() {
    /**
     * The setter notifies even when the value is unchanged.
     */
    @get:Bindable
    var totalSpentSessionTime = totalSpentSessionTime
        set(value) { field = value; notifyPropertyChanged(BR.totalSpentSessionTime) }

    @get:Bindable
    var nextLevelLeftSessionTime = nextLevelLeftSessionTime
        set(value) { field = value; notifyPropertyChanged(BR.nextLevelLeftSessionTime) }

    /** The girl shown for the level reached. */
    val cyberGirl get() = R.drawable.ic_session_completed

    @Keep
    class CurrentEarningsData(earningInVelveraCoins: String? = null, val balanceWithCurrency: String? = null) : BaseObservable() {
        /**
         * Only this amount notifies; balanceWithCurrency stays as built.
         */
        @get:Bindable
        var earningInVelveraCoins = earningInVelveraCoins
            set(value) { field = value; notifyPropertyChanged(BR.earningInVelveraCoins) }
    }
}
