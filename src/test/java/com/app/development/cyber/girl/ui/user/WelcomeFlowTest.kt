/*
 * Drives the Welcome form through Robolectric on the ScreenFlowTest harness. Each test launches
 * straight at welcomeFragment, acts on the fragment's binding, then checks toasts, the navigation
 * destination or the server's user map. The first test checks the two form checks in order: name,
 * then country. The second checks that a valid submit saves the profile and reaches the tutorial.
 * The third checks that picks made in the country and language sheets reach the form, and that a
 * new language recreates the host.
 */
package com.app.development.cyber.girl.ui.user

import abcde.known.unknown.who.SettingsManager
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.app.development.cyber.girl.ui.country.BottomSheetCountry
import com.app.development.cyber.girl.ui.language.BottomSheetLanguage
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A new user goes from Landing to Welcome, fills the form and goes on to the tutorial. */
@RunWith(RobolectricTestRunner::class)
class WelcomeFlowTest : ScreenFlowTest() {

    /**
     * The cast and the !! throw if the current screen is not a WelcomeFragment with a live
     * binding, so a screen that never arrived fails right here; it is re-read on each call instead
     * of being kept.
     */
    private fun welcome() = (screen as WelcomeFragment).mBinding!!

    @Test
    fun newUserReachesWelcomeWhoseChecksAskForNameThenCountry() {
        launch(R.id.welcomeFragment)
        // A name made only of spaces is expected to give m0, the first check, before the country
        // is looked at.
        welcome().nameInput.setText("  ")
        welcome().submitButton.performClick()
        assertEquals(activity.getString(R.string.m0), ShadowToast.getTextOfLatestToast())
        welcome().nameInput.setText("Ann")
        // With a valid name in place, clearing the country makes n0 the message that fires; idle
        // lets the change settle before the click.
        welcome().country = null
        idle()
        welcome().submitButton.performClick()
        assertEquals(activity.getString(R.string.n0), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun continueSavesTheProfileOnTheServerAndOpensTheTutorial() {
        launch(R.id.welcomeFragment)
        welcome().nameInput.setText("Ann")
        welcome().submitButton.performClick()
        assertTrue(runUntil { nav.currentDestination?.id == R.id.tutorialFragment })
        // The id is the one SettingsManager holds after registration, and getValue throws if the
        // server never stored that user.
        val saved = server.users.getValue(SettingsManager.user!!.id!!)
        // Only the name was typed, so "United States" and "avatar_1" are the values the form
        // submits when country and photo are left untouched.
        assertEquals(listOf("Ann", "United States", "avatar_1"), listOf(saved["name"], saved["country"], saved["photo"]))
    }

    @Test
    fun countryAndLanguagePickedInTheirSheetsReachTheFormAndANewLanguageRegistersAgain() {
        launch(R.id.welcomeFragment)
        welcome().countryButton.performClick()
        idle()
        val countries = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetCountry>().single().requireBinding().rvCountry
        // The row is found by Germany's index in server.countries, which assumes the sheet lists
        // countries in the server's order.
        countries.findViewHolderForAdapterPosition(server.countries.indexOf("Germany"))!!.itemView.performClick()
        idle()
        assertEquals("Germany", welcome().countryButton.text.toString())
        welcome().languageButton.performClick()
        idle()
        val languages = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetLanguage>().single().requireBinding().rvLanguage
        // Row 1 of the language list is the one that later shows up as "es" in the default locale.
        languages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        welcome().nameInput.setText("Ana")
        welcome().submitButton.performClick()
        // The host is recreated on the tutorial and shows the new language.
        assertTrue(runUntil { controller.get() !== activity })
        // Recreation replaced the activity, so it is reassigned; the lookups that follow would
        // otherwise read the destroyed one.
        activity = controller.get()
        assertTrue(runUntil { nav.currentDestination?.id == R.id.tutorialFragment })
        assertEquals("es", Locale.getDefault().language)
        assertEquals("Germany", server.users.getValue(SettingsManager.user!!.id!!)["country"])
        assertEquals("Ajustes", activity.mBinding!!.bottomNavigation.menu.findItem(R.id.Y0).title.toString())
    }
}
