/*
 * Shows the welcome form, where the user sets a name, country, language and avatar and then
 * submits them through UserViewModel. initDATA and initUI set up the toolbar, the form bindings
 * and the avatar carousel. onClick validates the form and sends PopulateUserData. render reacts to
 * loading states tagged "populateUser" and "loginEstablished". If the chosen language differs from
 * the current one, it applies the language and sends RegisterDevice, and the later
 * "loginEstablished" completion navigates. Otherwise it navigates to the tutorial at once.
 */
package com.app.development.cyber.girl.ui.user

import abcde.known.unknown.who.ActivityWelcomeBinding
import abcde.known.unknown.who.AvatarAdapter
import abcde.known.unknown.who.AvatarRepository
import abcde.known.unknown.who.CarouselPagerAdapter
import abcde.known.unknown.who.DeviceFeatures
import abcde.known.unknown.who.DialogHelper
import abcde.known.unknown.who.GuidelineUtils
import abcde.known.unknown.who.LanguageManager
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.ToolbarBinding
import abcde.known.unknown.who.ViewUtils

import android.content.res.Configuration
import android.view.Gravity
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseFragment
import com.app.development.cyber.girl.ui.user.event.UserEvents
import com.app.development.cyber.girl.ui.user.state.UserState
import com.app.development.cyber.girl.ui.user.viewmodel.UserViewModel

import kotlinx.coroutines.launch

class WelcomeFragment : AdvancedBaseFragment<ActivityWelcomeBinding, UserEvents, UserState, UserViewModel>(
    WelcomeFragmentBindingInflater, UserViewModel::class.java
), View.OnClickListener {

    /**
     * Kept so onClick can turn the pager position into a photo. It stays null until bindCarousel
     * runs.
     */
    private var avatarPicker: AvatarAdapter? = null

    override val toolBarBinding: ToolbarBinding?
        get() = mBinding?.toolbar

    override fun initDATA() {
        mBinding?.guideline?.let { GuidelineUtils.updateGuideline(it) }

        mBinding?.toolbar?.root?.let { ViewUtils.applyWindowInsets(it, true, Gravity.TOP, false) }

        mBinding?.toolbar?.setTitle(getString(R.string.U0))

        // The flag is recorded as soon as this screen initialises, before anything is submitted.
        SettingsManager.isWelcomeShown = true
    }

    override fun initUI() {
        mBinding?.clickListener = this

        mBinding?.user = SettingsManager.user
        mBinding?.country = DeviceFeatures.country(requireContext())
        mBinding?.savedName = SettingsManager.savedName
        mBinding?.setLanguage(LanguageManager.currentLanguage)

        bindCarousel()
    }

    /** Builds the avatar models, binds the carousel pager, and preselects the user's current avatar. */
    private fun bindCarousel() {
        val avatars = AvatarRepository.getAvatars()
        val picker = AvatarAdapter(avatars)
        avatarPicker = picker

        // If the pager is missing, the picker is still stored but no carousel is configured.
        val pager = mBinding?.avatarPager ?: return
        pager.offscreenPageLimit = 3
        pager.adapter = CarouselPagerAdapter(picker)

        // Compares the bound user's photo with each avatar id. indexOfFirst gives -1 when nothing
        // matches or no user is bound.
        val startIndex = avatars.indexOfFirst {
            mBinding?.user?.photo == it.id
        }

        pager.currentItem = startIndex
    }

    /**
     * Checks run in order (name, country, language) and stop at the first failure. With
     * isShowValidation true, a toast names that field. A null language fails without a toast.
     * Example: a name of "  " trims to empty, so the first branch returns false.
     */
    private fun validateForm(isShowValidation: Boolean = false): Boolean {
        return when {
            mBinding?.nameInput?.text.toString().trim().isEmpty() -> {

                if (isShowValidation) DialogHelper.showToast(this, getString(R.string.m0))
                false
            }
            mBinding?.countryButton?.text.isNullOrEmpty() -> {

                if (isShowValidation) DialogHelper.showToast(this, getString(R.string.n0))
                false
            }
            mBinding?.language == null -> false
            else -> true
        }
    }

    override fun onClick(view: View?) {
        // The keyboard is hidden on every click, before the branch is chosen.
        view?.let { ViewUtils.hideKeyboard(it) }

        when (view) {
            mBinding?.submitButton -> {

                if (validateForm(true)) {
                    val user = SettingsManager.user
                    // When no user is stored, the event is still sent, carrying null.
                    if (user != null) {
                        // The name is stored untrimmed, although validation checks the trimmed
                        // text.
                        user.name      = mBinding?.nameInput?.text.toString()
                        user.country   = mBinding?.country
                        // The avatar is taken from the pager's current position, falling back to 0
                        // when the pager is absent.
                        user.photo     = avatarPicker?.getPhoto(mBinding?.avatarPager?.currentItem ?: 0)
                    }

                    mViewModel.eventHandler.handleEvent(UserEvents.PopulateUserData(user))
                }
            }

            mBinding?.countryButton -> {

                // After a country is chosen, validation runs again without showing toasts.
                mNavigationBase?.showCountryDialog(mBinding?.country) {

                    this.mBinding?.country = it
                    validateForm()
                }
            }

            mBinding?.languageButton -> {

                mNavigationBase?.showLanguageDialog(mBinding?.language) {
                    this.mBinding?.setLanguage(it)
                }
            }

            mBinding?.previousButton -> {

                mBinding?.avatarPager?.previous()

            }

            mBinding?.nextButton -> {

                mBinding?.avatarPager?.next()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Dialogs are dismissed on any configuration change.
        DialogHelper.dismissAll(this)
    }

    override fun render(state: UserState) {
        // State handling runs in a coroutine tied to this fragment's lifecycle.
        lifecycleScope.launch {
            with(state.loadingState) {

                when (status) {
                    // tag names the operation. Only "populateUser" and
                    // "loginEstablished" change the UI.
                    LoadingState.PROCESSING -> when (tag) {
                        "populateUser", "loginEstablished" -> applyLoading(true)
                    }

                    LoadingState.COMPLETED -> {

                        when (tag) {
                            "populateUser" -> {
                                SettingsManager.user = state.userInfo

                                // Languages are compared by name. On a mismatch, the loading state
                                // stays on until "loginEstablished" completes.
                                if (LanguageManager.currentLanguage.name != mBinding?.language?.name) {
                                    LanguageManager.setLanguage(mBinding?.language)

                                    mViewModel.eventHandler.handleEvent(UserEvents.RegisterDevice())
                                } else {
                                    applyLoading(false)
                                    navigateToTutorial()
                                }
                            }

                            "loginEstablished" -> {
                                applyLoading(false)
                                navigateToTutorial()
                                // Only a new language gets here: as in Settings, the host is
                                // recreated so its screens pick up the language.
                                mNavigationBase?.recreate()
                            }
                        }
                    }

                    // Any error, whatever its tag, restores the submit button and shows the
                    // state's message. Dismissing the dialog does nothing further.
                    LoadingState.ERROR -> {
                        applyLoading(false)
                        DialogHelper.showDialog(
                            fragment = this@WelcomeFragment,
                            title = getString(R.string.A),
                            message = state.errorMessage,
                            positiveButton = R.string.h0,
                            emptyViewImage = R.drawable.a,
                            onDismiss = {},
                        )
                    }

                    else -> {}
                }

            }
        }
    }

    /** Moves on from the welcome screen to the tutorial once setup has completed. */
    private fun navigateToTutorial() = findNavController().navigate(
        WelcomeDirections.actionToTutorial()
    )

    /**
     * While loading, the submit button is disabled and relabelled so the form cannot be sent
     * twice. Hiding reverses both changes.
     */
    private fun applyLoading(isShow: Boolean) {
        when (isShow) {
            true -> {
                mBinding?.progressIndicator?.show()

                mBinding?.submitButton?.isEnabled = false
                mBinding?.submitButton?.text = getString(R.string.v0)
            }
            false -> {
                mBinding?.progressIndicator?.let { ViewUtils.hide(it) }

                mBinding?.submitButton?.isEnabled = true
                mBinding?.submitButton?.text = getString(R.string.c0)
            }
        }
    }
}
