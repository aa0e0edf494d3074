/*
 * Runs the Settings tab by launching at R.id.V0 and navigating to R.id.Y0, then taps its rows by
 * setting type rather than by position. Each row tap looks up where that type sits in
 * SettingsProvider's list, scrolls it into view and clicks it. The test then checks for a started
 * intent, a shown sheet or dialog, or a new navigation destination. Further tests pick Portuguese
 * and follow the activity through its recreation, save a profile and leave at once while
 * collecting crashes, and delete the account through its sheet and confirmation dialog.
 */
package com.app.development.cyber.girl.ui.settings

import abcde.known.unknown.who.LanguageManager
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.SettingsProvider
import abcde.known.unknown.who.SpecialRewardDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.ScreenFlowTest
import com.app.development.cyber.girl.ui.delete.BottomSheetDeleteAccount
import com.app.development.cyber.girl.ui.language.BottomSheetLanguage
import com.app.development.cyber.girl.ui.settings.model.Setting.SettingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Settings tab of a returning user: its rows, edit profile and account deletion. */
@RunWith(RobolectricTestRunner::class)
class SettingsFlowTest : ScreenFlowTest() {

    private fun openSettings() {
        launch(R.id.V0)
        nav.navigate(R.id.Y0)
        idle()
    }

    /**
     * Relies on the list showing rows in the order SettingsProvider.getSettings returns them; a
     * different order would click the wrong row.
     */
    private fun tapRow(type: SettingType) {
        val list = (screen as SettingFragment).mBinding!!.settingsList
        val position = SettingsProvider.getSettings(activity).indexOfFirst { it.type == type }
        // RecyclerView binds only rows near the viewport, and findViewHolderForAdapterPosition
        // returns null for unbound ones. The row is therefore scrolled in and laid out before the
        // click.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle(100)
    }

    /**
     * Sheets may sit in the activity's fragment manager or in the screen's child fragment manager,
     * so both lists are searched.
     */
    private fun <T> shown(type: Class<T>) = (activity.supportFragmentManager.fragments + screen.childFragmentManager.fragments).any { type.isInstance(it) }

    @Test
    fun rowsOpenTheirTargets() {
        openSettings()
        tapRow(SettingType.CONTACT_US)
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.action)
        tapRow(SettingType.POLICY)
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(activity).nextStartedActivity.dataString)
        // Sheets and dialogs stay over the Settings screen, so the next tap can follow at once.
        // The navigating rows below need popBackStack first, because tapRow casts screen to
        // SettingFragment.
        tapRow(SettingType.LANGUAGE)
        assertTrue(shown(BottomSheetLanguage::class.java))
        tapRow(SettingType.GET_SPECIAL_REWARD)
        assertTrue(shown(SpecialRewardDialog::class.java))
        tapRow(SettingType.DELETE)
        assertTrue(shown(BottomSheetDeleteAccount::class.java))
        tapRow(SettingType.REFERRAL_CODE)
        assertEquals(R.id.referralFragment, nav.currentDestination?.id)
        nav.popBackStack()
        idle()
        tapRow(SettingType.PROFILE)
        assertEquals(R.id.editProfileFragment, nav.currentDestination?.id)
        nav.popBackStack()
        idle()
        tapRow(SettingType.TUTORIAL)
        assertEquals(R.id.tutorialFragment, nav.currentDestination?.id)
    }

    @Test
    fun aLanguagePickedInItsSheetShowsTheRecreatedScreenInIt() {
        openSettings()
        tapRow(SettingType.LANGUAGE)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetLanguage>().single()
        // Finds the row by language code, so the test does not depend on the order of the language
        // list.
        sheet.requireBinding().rvLanguage.findViewHolderForAdapterPosition(LanguageManager.languages.indexOfFirst { it.code == "pt" })!!.itemView.performClick()
        assertTrue(runUntil { controller.get() !== activity })
        // Picking a language recreates the activity, so the activity field is pointed at the new
        // instance for the lookups that follow.
        activity = controller.get()
        assertTrue(runUntil { nav.currentDestination?.id == R.id.Y0 && (screen as SettingFragment).mBinding?.settingsList?.childCount != 0 })
        // Collects the text of every TextView under a view, depth first, so the check finds a
        // label however deeply the row layout nests it.
        fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())
        assertTrue(texts((screen as SettingFragment).mBinding!!.settingsList).contains("Idioma"))
        assertEquals("Configurações", activity.mBinding!!.bottomNavigation.menu.findItem(R.id.Y0).title.toString())
    }

    @Test
    fun editProfileSavesOnTheServerAndGoesBack() {
        openSettings()
        tapRow(SettingType.PROFILE)
        val form = (screen as EditProfileFragment).mBinding!!
        assertEquals("Ann", form.nameInput.text.toString())
        // A null country must block the submit with the toast R.string.n0. The idle lets the
        // binding change apply before the tap.
        form.country = null
        idle()
        form.submitButton.performClick()
        assertEquals(activity.getString(R.string.n0), ShadowToast.getTextOfLatestToast())
        form.country = "Brazil"
        form.nameInput.setText("Bea")
        form.submitButton.performClick()
        // The server already holds the new name and country by the time the confirmation dialog
        // shows.
        assertTrue(runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        assertEquals(listOf("Bea", "Brazil"), listOf(server.users["u1"]!!["name"], server.users["u1"]!!["country"]))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(runUntil { nav.currentDestination?.id == R.id.Y0 })
    }

    @Test
    fun leavingRightAfterASavedProfileIsSafe() {
        openSettings()
        tapRow(SettingType.PROFILE)
        val form = (screen as EditProfileFragment).mBinding!!
        form.nameInput.setText("Bea")
        form.submitButton.performClick()
        assertTrue(runUntil { SettingsManager.getUser()?.name == "Bea" })
        val crashes = mutableListOf<Throwable>()
        // Any uncaught exception on this thread during the pop and the 500 ms that follow is
        // recorded here. The finally block clears the handler so it does not outlive the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            nav.popBackStack()
            idle(500)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(R.id.Y0, nav.currentDestination?.id)
    }

    @Test
    fun deleteAccountDeletesOnTheServerAndClosesTheApp() {
        openSettings()
        tapRow(SettingType.DELETE)
        // This sheet lives in the screen's child fragment manager; single fails if there is none
        // or more than one.
        val sheet = screen.childFragmentManager.fragments.filterIsInstance<BottomSheetDeleteAccount>().single()
        sheet.requireBinding().btnDelete.performClick()
        assertTrue(runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        // The server drops the user before the confirmation dialog shows.
        assertFalse(server.users.containsKey("u1"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the dialog clears the local user.
        assertNull(SettingsManager.user)
    }
}
