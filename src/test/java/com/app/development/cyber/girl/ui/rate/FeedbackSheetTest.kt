/*
 * Covers the rating sheet shown after a session, the feedback sheet a low rating opens, and the
 * store path for a high rating. The first test runs a real session from R.id.V0 and ends it
 * through the exit dialog's two positive taps. It then walks the feedback form through its email
 * and message checks until the send reaches the server. The second test opens the rating sheet
 * directly from the activity.
 */
package com.app.development.cyber.girl.ui.rate

import abcde.known.unknown.who.BaseSessionBinding
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.app.development.cyber.girl.ui.home.HomeFragment
import com.app.development.cyber.girl.ui.session.SessionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A finished session asks for a rating: a low one opens the feedback sheet, which checks its fields and sends the feedback. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSheetTest : ScreenFlowTest() {
    /**
     * Returns the newest fragment of type T in the activity's fragment manager, or null once it is
     * dismissed. The later waits use that null to detect a closed sheet.
     */
    private inline fun <reified T> sheet() = activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    @Test
    fun finishedSessionAsksForARatingAndALowOneSendsFeedback() {
        // Starting at 2.004, which two decimals would show as 2.00, means the later "2.01 credits"
        // check passes only once the session's earnings have reached the balance.
        launch(R.id.V0, user = mapOf("balance" to 2.004))
        nav.navigate(R.id.sessionFragment)
        idle()
        val session = (screen as SessionFragment).mBinding as BaseSessionBinding
        assertTrue(runUntil { session.sessionData != null })
        // Ten seconds earn two coins of 0.001: back home, the balance shows 2.01.
        assertTrue(runUntil { session.spentTimeText.text.startsWith("00:00:1") })
        activity.onBackPressedDispatcher.onBackPressed()
        // The first positive tap ends the session. The second, made once the earning text is
        // filled, is followed by R.id.V0 and a resumed rating sheet.
        session.layoutDialog.btnPositive.performClick()
        assertTrue(runUntil { session.layoutDialog.txtEarning.text.isNotEmpty() })
        session.layoutDialog.btnPositive.performClick()
        assertTrue(runUntil { nav.currentDestination?.id == R.id.V0 && sheet<BottomSheetRate>()?.isResumed == true })
        assertTrue(runUntil { (screen as HomeFragment).mBinding?.balanceText?.text?.toString() == "2.01 credits" })

        sheet<BottomSheetRate>()!!.requireBinding().run { ratingBar.rating = 2f; btnRate.performClick() }
        assertTrue(runUntil { sheet<BottomSheetFeedback>()?.isResumed == true })
        val form = sheet<BottomSheetFeedback>()!!.requireBinding()
        form.edtEmail.setText("ann@")
        form.btnSend.performClick()
        // Email is checked before the message: with both wrong, only the email error is toasted.
        assertEquals(activity.getString(R.string.error_invalid_email), ShadowToast.getTextOfLatestToast())
        form.edtEmail.setText("ann@example.com")
        form.btnSend.performClick()
        assertEquals(activity.getString(R.string.error_empty_message), ShadowToast.getTextOfLatestToast())
        form.edtMessage.setText("Great app")
        form.btnSend.performClick()
        // Success needs both the stored feedback and the sheet's dismissal. The email ends up in
        // the feedback's subject field.
        assertTrue(runUntil { server.feedback.isNotEmpty() && sheet<BottomSheetFeedback>() == null })
        assertEquals("Great app", server.feedback.single()["message"])
        assertEquals("ann@example.com", server.feedback.single()["subject"])
    }

    @Test
    fun highRatingOpensTheStorePage() {
        launch(R.id.V0)
        activity.showAppRatingDialog()
        idle()
        sheet<BottomSheetRate>()!!.requireBinding().run { ratingBar.rating = 5f; btnRate.performClick() }
        // A five-star rating starts a view intent for this package's store page instead of opening
        // the feedback sheet.
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(null, sheet<BottomSheetFeedback>())
    }
}
