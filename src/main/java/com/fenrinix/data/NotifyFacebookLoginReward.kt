/*
 * Waits one second, then tells each listener whether the Facebook login reward is available, while
 * the config enables it.
 */
package com.fenrinix.data

import kotlinx.coroutines.delay

internal suspend fun notifyFacebookLoginReward() {
    delay(1000)
    for (l in Monetization.listeners) {
        if (Monetization.config?.facebookRewardData?.isEnabled() == true) {
            l.onFacebookLoginRewardAvailable(!Monetization.hasFacebookLogin())
        }
    }
}
