/*
 * Holds the download-feature flow as the server returns it: the config with its list of steps and
 * the current step, each step's texts, timer and progress flags, and the texts of the flow's
 * dialogs. Every field is nullable with a null default, so each class can be built with no
 * arguments.
 */
package com.fenrinix.data.base.view.downloadfeature.model

import androidx.annotation.Keep

/** The server's download-feature flow: its steps, the step the user is on, and whether the reward is claimed. */
@Keep
data class DownloadFeatureConfigResponse(
    var steps: List<StepsResponse>? = null,
    var currentStep: Int? = null,
    var priorityAdProviderNetworks: List<String>? = null,
    var isRewardClaimed: Boolean? = null,
    /** What the dialog says when the user closes the flow before a session. */
    val skipDialogMessage: DownloadFeatureSkipDialogMessage? = null,
) {
    /**
     * Copies the four mutable fields from a newer reply in place. skipDialogMessage is a val and
     * keeps its first value, and a null reply changes nothing.
     */
    fun updateCurrentState(other: DownloadFeatureConfigResponse?) {
        other ?: return
        steps = other.steps
        currentStep = other.currentStep
        priorityAdProviderNetworks = other.priorityAdProviderNetworks
        isRewardClaimed = other.isRewardClaimed
    }
}

@Keep
data class StepsResponse(
    val step: Int? = null,
    val type: StepType? = null,
    val title: String? = null,
    val description: String? = null,
    val buttonText: String? = null,
    val formattedRemainingTime: String? = null,
    val hasTimer: Boolean? = null,
    val isReadyToClaim: Boolean? = null,
    val isCompleted: Boolean? = null,
    val timeLeftInSeconds: Double? = null,
    val remainingAppUsageTime: Long? = null,
    var timeSpentInApp: Long? = null,
    var downloadedAppToOpen: String? = null,
    var adId: String? = null,
    var hasOpenedDownloadedApp: Boolean? = null,
    var adProviderNetwork: String? = null,
) {
    /**
     * The kinds of step the server can send in type.
     */
    enum class StepType { INTRO, PLAY_ADS, APP_USAGE_TRACKING, APP_INSTALL_DURATION, RESET_AD_ID, FINAL }
}

@Keep
data class DownloadFeatureDialogMessage(
    val title: String? = null,
    val subtitle: String? = null,
    val message: String? = null,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null,
)

@Keep
data class DownloadFeatureSkipDialogMessage(val dialogTitle: String? = null, val dialogDesc: String? = null)
