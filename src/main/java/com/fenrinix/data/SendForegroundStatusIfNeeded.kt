/*
 * Runs a foreground check for Monetization: it may flush pending analytics data, then compares the
 * stored and current advertising ids. Only when they differ and a user id is known does it send an
 * impression through AdsViewModel on the main thread. The observed response then picks at most one
 * follow-up: a reward dialog, an info dialog that can close the activity, or pending-reward
 * handling.
 */
package com.fenrinix.data

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import abcde.known.unknown.who.AdsViewModel
import abcde.known.unknown.who.AnalyticsReporter
import abcde.known.unknown.who.InfoDialog
import abcde.known.unknown.who.LinkUtils
import abcde.known.unknown.who.ObserverFactory
import com.fenrinix.data.ads.Utility
import com.fenrinix.data.ads.model.ImpressionResponse

internal suspend fun Monetization.sendForegroundStatusIfNeeded(
    activity: FragmentActivity,
) {

    // A null config counts as false, so no additional data is sent.
    if (config?.shouldAddAdditionalData == true) {
        AnalyticsReporter.sendAdditionalData(userId, pendingEvents)

    }

    // Cleared whether or not the branch above ran, so each foreground pass starts with an empty
    // list.
    pendingEvents.clear()


    val oldAdId = getOldAdId()
    val currentAdId = getCurrentAdId(activity)


    // Impressions are only re-sent when the advertising id has changed.
    if (oldAdId.equals(currentAdId, ignoreCase = true)) {

        return
    } else {
        log(
            "sendForegroundStatusIfNeeded oldAdId != currentAdId =  " +
                    "&& oldAdId = $oldAdId && currentAdId = $currentAdId"
        )

        // With an empty userId nothing is sent, even though the id change was logged.
        if (userId.isNotEmpty()) {
            // ViewModelProviders and LiveData observation belong on the main thread, hence the
            // switch.
            Utility.runOnMainThread {
                observeImpressions(activity, currentAdId)
            }
        }
    }

}

private fun observeImpressions(activity: FragmentActivity, currentAdId: String?) {
    val adsViewModel = ViewModelProviders.of(activity).get(AdsViewModel::class.java)
    // A null current id is sent as an empty string.
    adsViewModel.sendImpression(
        Monetization.userId,
        currentAdId ?: "", Monetization.language
    ).observe(activity, ObserverFactory.createObserver({ impressionResponse: ImpressionResponse? ->
        handleImpressionResponse(activity, impressionResponse)
    }))
}

private fun handleImpressionResponse(
    activity: FragmentActivity,
    impressionResponse: ImpressionResponse?
) {
    if (impressionResponse != null) {
        // The reward dialog wins when enabled, unless the response explicitly sets
        // shouldShowInfoDialog to true; a null flag counts as not set.
        if (Monetization.rewardDialogEnabled == true && impressionResponse.shouldShowInfoDialog != true) {
            Monetization.showRewardDialog(
                activity,
                Monetization.rewardText
            )
        } else if (Monetization.config?.rewardLimitationDataConfig == null && impressionResponse.dialogText != null) {
            // Reaching here needs no reward-limitation config and non-null dialog text; without a
            // true flag nothing is shown.
            if (impressionResponse.shouldShowInfoDialog == true) {
                val dialogText = impressionResponse.dialogText
                if (activity.isFinishing) {
                    return
                }
                val buttonText = activity.resources.getString(R.string.info_dialog_button)
                InfoDialog(
                    activity,
                    dialogText,
                    buttonText,
                    false,
                    "",
                    false,
                    { dialog: InfoDialog ->
                        if (impressionResponse.shouldForceClose == true) {
                            // On dismissal with shouldForceClose, a non-empty appLink is opened
                            // first, and the activity is finished in both cases.
                            if (impressionResponse.appLink != null && impressionResponse.appLink.isNotEmpty()) {
                                LinkUtils.openLink(
                                    impressionResponse.appLink,
                                    activity
                                )
                                activity.finish()
                            } else activity.finish()
                        }
                    }
                ).build().show()
            }

        } else if (Monetization.config?.pendingRewardData != null) {

            // Reached only when neither dialog branch matched and the config holds pending reward
            // data.
            Monetization.handlePendingReward(activity)


        }
    }
}
