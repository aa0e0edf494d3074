/*
 * Walks BottomSheetReDownloadFeature through a three-step config against the server. Each click on
 * the action button sends the current step to the server and moves the sheet to the next one. The
 * ad step is handed to the host through onStepReady, and the sheet goes on only once
 * onAppDownloadCompleted reports the installed package. The callback records ready steps, the last
 * loaded config and any errors. After the final click the config must show the reward claimed, the
 * user's balance must hold DOWNLOAD_FEATURE_COINS, and no error may have been reported.
 */
package com.fenrinix.data

import androidx.appcompat.app.AppCompatActivity
import com.fenrinix.data.base.view.downloadfeature.BottomSheetReDownloadFeature
import com.fenrinix.data.base.view.downloadfeature.model.DownloadFeatureConfigResponse
import com.fenrinix.data.base.view.downloadfeature.model.StepsResponse
import com.fenrinix.data.base.view.downloadfeature.model.StepsResponse.StepType
import com.fenrinix.data.base.view.utility.StepProcessingError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.DOWNLOAD_FEATURE_COINS

@RunWith(RobolectricTestRunner::class)
class DownloadFeatureTest : MonetizationServerTest() {

    /** Intro, an install ad, then the final step: each step goes to the server, the last one credits the reward. */
    @Test
    fun stepsGoThroughTheServerUntilTheRewardIsClaimed() {
        // serverUser seeds the user with a balance of 0.0 and makes it the monetization user, so
        // the reward is credited to this map.
        val user = serverUser()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val readySteps = mutableListOf<StepType?>()
        var loaded: DownloadFeatureConfigResponse? = null
        val errors = mutableListOf<StepProcessingError>()
        // mapIndexed numbers the steps in list order: INTRO is 0, PLAY_ADS is 1, FINAL is 2.
        val steps = listOf(StepType.INTRO to "Start", StepType.PLAY_ADS to "Watch ad", StepType.FINAL to "Claim")
            .mapIndexed { i, (type, text) -> StepsResponse(step = i, type = type, buttonText = text) }
        val sheet = BottomSheetReDownloadFeature.newInstance(activity, false, object : BottomSheetReDownloadFeature.ActionCallback {
            override fun onActionClicked() {}
            override fun onConfigLoaded(downloadFeatureConfig: DownloadFeatureConfigResponse?) { loaded = downloadFeatureConfig }
            override fun onStepReady(data: StepsResponse?, adNetworkPriorityList: List<String>?) { readySteps += data?.type }
            override fun onStepError(errorMessage: StepProcessingError) { errors += errorMessage }
            override fun onDismiss() {}
        }).withFeatureConfig(DownloadFeatureConfigResponse(steps, 0))
        sheet.show(activity.supportFragmentManager, BottomSheetReDownloadFeature.getTag())
        runUntil { sheet.stepType == StepType.INTRO }
        assertEquals("Start", sheet.binding.actionButton.text.toString())
        sheet.binding.actionButton.performClick()
        runUntil { sheet.stepType == StepType.PLAY_ADS }
        // The ad step is the host's: it plays the install ad, then reports the installed app.
        sheet.binding.actionButton.performClick()
        // INTRO was handled by the sheet's own click, so PLAY_ADS is the only step handed to the
        // host.
        assertEquals(listOf<StepType?>(StepType.PLAY_ADS), readySteps)
        // Reporting an installed package is what moves the sheet past the ad step to FINAL.
        sheet.onAppDownloadCompleted("com.example.game")
        runUntil { sheet.stepType == StepType.FINAL }
        sheet.binding.actionButton.performClick()
        // loaded is set only through onConfigLoaded, which the claim on the final step triggers.
        runUntil { loaded != null }
        assertEquals(true, loaded?.isRewardClaimed)
        assertEquals(DOWNLOAD_FEATURE_COINS, user["balance"])
        assertTrue(errors.isEmpty())
    }
}
