package com.app.development.cyber.girl.ui.rate

import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The feedback sheet checks its fields, sends the feedback and reports the result. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSheetTest : ScreenFlowTest() {

    @Test
    fun checksEmailThenMessageAndSendsTheFeedback() {
        launch(R.id.V0)
        var result: Boolean? = null
        val sheet = BottomSheetFeedback.newInstance { result = it }
        sheet.show(activity.supportFragmentManager)
        idle()
        val form = sheet.requireBinding()
        form.edtEmail.setText("ann@")
        form.btnSend.performClick()
        assertEquals(activity.getString(R.string.error_invalid_email), ShadowToast.getTextOfLatestToast())
        form.edtEmail.setText("ann@example.com")
        form.btnSend.performClick()
        assertEquals(activity.getString(R.string.error_empty_message), ShadowToast.getTextOfLatestToast())
        form.edtMessage.setText("Great app")
        form.btnSend.performClick()
        assertTrue(runUntil { result == true })
        assertEquals("Great app", server.feedback.single()["message"])
        assertEquals("ann@example.com", server.feedback.single()["subject"])
    }
}
