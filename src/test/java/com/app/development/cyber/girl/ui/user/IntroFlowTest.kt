/*
 * Walks the tutorial pager, whose page count comes from the server's tutorial config, reached
 * either after the welcome form or from R.id.Y0 with isFromSetting set. tap clicks and then idles
 * 600 ms so a page change settles before the next check. finishTutorial presses the action button
 * once per page: from page 0, itemCount minus one presses reach the last page and the final press
 * leaves the tutorial. For example, three pages take three presses.
 */
package com.app.development.cyber.girl.ui.user

import abcde.known.unknown.who.BaseFragmentBinding
import android.view.View
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.app.development.cyber.girl.ui.home.HomeFragment
import com.app.development.cyber.girl.ui.settings.SettingsFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tutorial pages come from the user config; its last page leads home, or back to Settings. */
@RunWith(RobolectricTestRunner::class)
class IntroFlowTest : ScreenFlowTest() {

    private fun intro() = (screen as IntroFragment).mBinding!!

    private fun tap(view: View) {
        view.performClick()
        idle(600)
    }

    private fun finishTutorial(binding: BaseFragmentBinding) = repeat(binding.viewPager.adapter!!.itemCount) { tap(binding.actionButton) }

    @Test
    fun afterWelcomeThePagesMoveAndTheLastOneGoesHome() {
        launch(R.id.welcomeFragment)
        (screen as WelcomeFragment).mBinding!!.apply { nameInput.setText("Ann"); submitButton.performClick() }
        assertTrue(runUntil { nav.currentDestination?.id == R.id.tutorialFragment })
        idle()
        val binding = intro()
        assertEquals(server.tutorial.size, binding.viewPager.adapter!!.itemCount)
        // Tapping the second and then the first indicator image moves forward and back again,
        // ending on page 0 so finishTutorial starts from the first page.
        tap(binding.secondImage)
        tap(binding.firstImage)
        assertEquals(0, binding.viewPager.currentItem)
        finishTutorial(binding)
        assertEquals(activity.getString(R.string.N), binding.actionButton.text)
        assertTrue(runUntil { nav.currentDestination?.id == R.id.V0 })
        // A new user starts with a zero balance.
        assertTrue(runUntil { (screen as? HomeFragment)?.mBinding?.balanceText?.text?.toString() == "0.00 credits" })
    }

    @Test
    fun openedFromSettingsTheLastPageGoesBackThere() {
        launch(R.id.V0)
        nav.navigate(R.id.Y0)
        nav.navigate(SettingsFragmentDirections.toTutorialAction(isFromSetting = true))
        idle()
        assertEquals(View.VISIBLE, intro().toolbar.btnBack.visibility)
        finishTutorial(intro())
        assertTrue(runUntil { nav.currentDestination?.id == R.id.Y0 })
    }
}
