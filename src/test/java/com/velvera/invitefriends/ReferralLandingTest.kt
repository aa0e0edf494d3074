/*
 * Launches a new user at welcomeFragment with either a referral deep link or parent-app extras,
 * then checks what the server recorded for the registered id. With a link, the referral maps to
 * the code's owner and the pair holds the user's own id. With parent extras, the pair holds the
 * parent user id, which the manager no longer reports afterwards. launchNew returns the id
 * registered by that launch.
 */
package com.velvera.invitefriends

import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.SettingsManager
import android.content.Intent
import android.net.Uri
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new user's referral wait on the landing screen (registerUser -> set referral and pair, or migration) ends on Welcome. */
@RunWith(RobolectricTestRunner::class)
class ReferralLandingTest : ScreenFlowTest() {

    private fun launchNew(intent: Intent): String {
        ReferralLibManager.userId = "" // statics outlive the previous test's user
        launch(R.id.welcomeFragment, intent = intent)
        return SettingsManager.user!!.id!!
    }

    @Test
    fun referralLinkPairsTheNewUserAndLeavesLanding() {
        server.users["ref1"] = mutableMapOf("id" to "ref1")
        server.referralCodes["ref1"] = "REFCODE1"
        // The server maps REFCODE1 to ref1, so the link's code resolves to that referrer.
        val id = launchNew(Intent(Intent.ACTION_VIEW, Uri.parse("cybergirl://referral/REFCODE1")))
        assertEquals("ref1", server.referrals[id])
        // In the link case the pair entry holds the new user's own id.
        assertEquals(id, server.pairs[id])
    }

    @Test
    fun parentAppUserIsMigratedAndPaired() {
        val id = launchNew(Intent().putExtra("PARENT_PACKAGE_NAME", "com.parent.app").putExtra("PARENT_USER_ID", "parent-7"))
        assertEquals("parent-7", server.pairs[id])
        // Once migration has used it, the parent user id is no longer reported.
        assertNull(ReferralLibManager.getParentUserId())
    }
}
