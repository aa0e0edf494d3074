/*
 * Double-revenue config from the server: whether the user has the feature, its tasks, and the
 * package of the app to download.
 */
package com.velvera.invitefriends.ui.doublerevenue.model

data class ReferralLibDoubleRevenueConfig(
    val isUserHaveDoubleRevenueFeature: Boolean = false,
    val taskList: List<DoubleRewardTask>? = null,
    val downloadFeature: DownloadFeature? = null
) {
    data class DownloadFeature(val packageName: String? = null)

    /**
     * Task fields are var with setter methods so a task can be changed in place. The home screen
     * redraws its adapter in onResume whether or not the state changed.
     */
    data class DoubleRewardTask(
        val taskType: DoubleRewardTaskType? = null, var taskState: DoubleRewardTaskState? = null,
        var buttonText: String? = null, var isDefaultInstalled: Boolean = false,
        var installedText: String? = null, var completedText: String? = null
    ) {
        fun updateTaskState(state: DoubleRewardTaskState) { taskState = state }
        fun updateButtonText(text: String?) { buttonText = text }
        fun updateInstalledText(text: String) { installedText = text }
        fun updateDefaultInstalled(installed: Boolean) { isDefaultInstalled = installed }
        fun updateCompletedText(text: String) { completedText = text }
    }
}
