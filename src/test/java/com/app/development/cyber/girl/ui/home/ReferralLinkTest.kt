package com.app.development.cyber.girl.ui.home

import android.content.Intent
import android.net.Uri
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A referral link opened while the app runs leads to the home tab when it carries a code. */
@RunWith(RobolectricTestRunner::class)
class ReferralLinkTest : ScreenFlowTest() {

    @Test
    fun linkWithACodeGoesHomeAndOneEndingInSlashDoesNothing() {
        launch(R.id.V0)
        nav.navigate(R.id.Y0)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("cybergirl://referral/")))
        idle()
        assertEquals(R.id.Y0, nav.currentDestination?.id)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("cybergirl://referral/ABC123")))
        idle()
        assertEquals(R.id.V0, nav.currentDestination?.id)
        // One home: the tab left for the link is popped, as a tab tap pops it.
        assertEquals(null, nav.previousBackStackEntry)
    }
}
