/*
 * Waits 500 ms, then runs the special offer check only if the activity can still show fragments.
 */
package com.app.development.cyber.girl.shared.base.activitybase

import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.canShowFragments
import com.app.development.cyber.girl.manager.OfferWallLibInitializer
import kotlinx.coroutines.delay

internal suspend fun checkSpecialRewardAfterDelay(activity: CyclicAdsBaseActivity<*, *, *, *>) {
    delay(500)
    // The activity may no longer be usable after the delay
    if (!activity.canShowFragments() || !activity.isSaveInstanceStateTransactionSafe) return

    // Both fragment checks are repeated inside showOfferWall before the reward is shown; onFailure
    // lowers the count by one, e.g. 3 to 2.
    OfferWallLibInitializer.checkAndTriggerSpecialOffer(
        showOfferWall = { wallType ->
            if (!activity.canShowFragments() || !activity.isSaveInstanceStateTransactionSafe) return@checkAndTriggerSpecialOffer
            OfferWallLibInitializer.triggerSpecialReward(activity, wallType)
        },
        onFailure = { SettingsManager.updateCount { spin -> spin - 1 } }
    )
}
