/*
 * Edits the stored user's name, country, language and avatar, then sends them to UserViewModel and
 * reacts to the loading states it returns. initUI fills the binding from SettingsManager and sets
 * up the avatar carousel. A valid submit locks the form and fires UpdateUserProfile. render shows
 * progress for the "changeUserFieldEstablished" tag; on success it saves the merged user, switches
 * the app language if it changed, and shows a dialog whose dismissal goes back. On error it
 * unlocks the form and shows a dialog that finishes the host.
 */
package com.app.development.cyber.girl.ui.settings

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

import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseFragment
import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.ui.language.model.Language
import com.app.development.cyber.girl.ui.user.event.UserEvents
import com.app.development.cyber.girl.ui.user.state.UserState
import com.app.development.cyber.girl.ui.user.viewmodel.UserViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Uses the welcome screen's binding layout for the profile form, and listens for clicks on its
 * buttons itself.
 */
class EditProfileFragment : AdvancedBaseFragment<ActivityWelcomeBinding, UserEvents, UserState, UserViewModel>(
    ActivityWelcomeBinding::inflate,
    UserViewModel::class.java
), View.OnClickListener {

    // true when the chosen language differs from the current app language
    private var languageChanged = false
    /**
     * Built in setupAvatarPager, so it stays null until initUI has run; onClick reads the chosen
     * photo from it by pager position.
     */
    private var avatarAdapter: AvatarAdapter? = null

    override val toolBarBinding: ToolbarBinding? get() = mBinding?.toolbar

    /**
     * Sets up the layout guideline, the top window insets on the toolbar, and the toolbar's title
     * and back arrow.
     */
    override fun initDATA() {
        mBinding?.guideline?.let { GuidelineUtils.updateGuideline(it) }
        mBinding?.toolbar?.root?.let { ViewUtils.applyWindowInsets(it, true, Gravity.TOP, false) }
        mBinding?.toolbar?.setTitle(getString(R.string.w))
        mBinding?.toolbar?.setShowBack(true)
    }

    override fun initUI() {
        mBinding?.submitButton?.text = getString(R.string.t0)
        mBinding?.clickListener = this
        mBinding?.user = SettingsManager.getUser()
        // Falls back to the device's default country when there is no stored user or it has no
        // country.
        mBinding?.country = SettingsManager.getUser()?.country ?: DeviceFeatures.getDefaultCountry(requireContext())
        mBinding?.language = LanguageManager.currentLanguage
        setupAvatarPager()
    }

    fun updateUser(user: User?) {
        mViewModel.eventHandler.handleEvent(UserEvents.UpdateUserProfile(user))
    }

    override fun onClick(v: View?) {
        v?.let { ViewUtils.hideKeyboard(it) }
        when (v) {
            mBinding?.submitButton -> {
                // A failed check has already shown a toast and leaves the form enabled.
                if (validateInput()) {
                    setSubmitButtonEnabled(false)
                    setFieldsEnabled(false)
                    // Copies the form values onto the user from SettingsManager; if there is no
                    // stored user, updateUser receives null.
                    val user = SettingsManager.getUser()
                    user?.name = mBinding?.nameInput?.text.toString()
                    user?.country = mBinding?.country
                    user?.language = mBinding?.language?.name
                    // Uses position 0 when the pager is missing.
                    user?.photo = avatarAdapter?.getPhoto(mBinding?.avatarPager?.currentItem ?: 0)
                    updateUser(user)
                }
            }
            // The dialog callbacks only change the binding; nothing is sent until submit.
            mBinding?.countryButton -> mNavigationBase?.showCountryDialog(mBinding?.country) { applyCountry(it) }
            mBinding?.languageButton -> mNavigationBase?.showLanguageDialog(mBinding?.language) { applyLanguage(it) }
            mBinding?.nextButton -> mBinding?.avatarPager?.next()
            mBinding?.previousButton -> mBinding?.avatarPager?.previous()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DialogHelper.applyLocale(this)
    }

    /**
     * Checks run in order and stop at the first failure. A name of "   " trims to empty and gives
     * a toast. A null or empty country also gives a toast. Otherwise the result is whether a
     * language is set, with no toast when it is not.
     */
    fun validateInput(): Boolean {
        return when {
            mBinding?.nameInput?.text.toString().trim().isEmpty() -> {
                DialogHelper.showToast(this, getString(R.string.m0))
                false
            }

            mBinding?.country.isNullOrEmpty() -> {
                DialogHelper.showToast(this, getString(R.string.n0))
                false
            }

            else -> mBinding?.language != null
        }
    }

    private fun applyCountry(it: String?) {
        mBinding?.country = it
    }

    private fun applyLanguage(it: Language) {
        mBinding?.language = it
        // The match ignores case, so picking "EN" while the app language is "en" leaves
        // languageChanged false.
        languageChanged = !LanguageManager.currentLanguage.name.equals(it.name, ignoreCase = true)
    }

    fun setSubmitButtonEnabled(isEnabled: Boolean) {
        mBinding?.submitButton?.isEnabled = isEnabled
    }

    fun setFieldsEnabled(isEnabled: Boolean) {
        mBinding?.let {
            it.nameInput.isEnabled = isEnabled
            it.countryButton.isEnabled = isEnabled
            it.languageButton.isEnabled = isEnabled
            // Disabled fields are dimmed to half opacity; the submit button is handled separately
            // by setSubmitButtonEnabled.
            val alpha = if (isEnabled) 1.0f else 0.5f
            it.nameInput.alpha = alpha
            it.countryButton.alpha = alpha
            it.languageButton.alpha = alpha
        }
    }

    fun openSuccessDialog() {
        // Waits 200 ms on the main thread before showing the dialog, unless the screen is gone by then.
        lifecycleScope.launch {
            delay(200)
            DialogHelper.showDialog(
                this@EditProfileFragment,
                title = getString(R.string.w),
                message = getString(R.string.e1),
                positiveButton = R.string.h0,
                onDismiss = {
                    if (isAdded) {
                        // The isAdded check keeps the back navigation and view updates from
                        // running once the fragment is no longer attached.
                        performBack()
                        setSubmitButtonEnabled(true)
                        setFieldsEnabled(true)
                    }
                },
                isCancel = false,
                negativeListener = {},
            )
        }
    }

    override fun render(state: UserState) {
        lifecycleScope.launch {
            val loadingState = state.loadingState
            when (loadingState.status) {
                AdvanceBaseViewModel.LoadingState.PROCESSING -> {
                    // PROCESSING and COMPLETED act only on this tag; other tags are ignored.
                    if (loadingState.tag == "changeUserFieldEstablished") {
                        setLoadingState(true)
                        setFieldsEnabled(false)
                    }
                }

                AdvanceBaseViewModel.LoadingState.COMPLETED -> {
                    if (loadingState.tag == "changeUserFieldEstablished") {
                        setLoadingState(false)
                        // Name, email and photo come from the view model's userInfo, while country
                        // and language come from the form. Nothing is saved when there is no
                        // stored user.
                        SettingsManager.getUser()?.apply {
                            name = state.userInfo?.name
                            email = state.userInfo?.email
                            photo = state.userInfo?.photo
                            country = mBinding?.country
                            language = mBinding?.language?.name
                        }?.also { SettingsManager.saveUser(it) }
                        if (languageChanged) {
                            // The language is set and the toolbar config refreshed before the
                            // success dialog, so the dialog appears after the switch.
                            lifecycleScope.launch(Dispatchers.Main) {
                                LanguageManager.setLanguage(mBinding?.language)
                                mTooBarBase?.updateUserConfig()
                                openSuccessDialog()
                            }
                        } else openSuccessDialog()

                    }
                }

                AdvanceBaseViewModel.LoadingState.ERROR -> {
                    // ERROR is handled for any tag. It unlocks the form so the user can retry, and
                    // dismissing the dialog finishes the host through mTooBarBase.
                    setLoadingState(false)
                    setSubmitButtonEnabled(true)
                    setFieldsEnabled(true)
                    DialogHelper.showDialog(
                        this@EditProfileFragment,
                        title = getString(R.string.A),
                        message = state.errorMessage,
                        positiveButton = R.string.h0,
                        emptyViewImage = R.drawable.a,
                        onDismiss = {
                            mTooBarBase?.finish()
                        },
                        negativeListener = {},
                    )
                }

                else -> {}
            }
        }
    }

    fun setupAvatarPager() {
        val avatarList = AvatarRepository.getAvatars()
        avatarAdapter = AvatarAdapter(avatarList)
        mBinding?.avatarPager?.apply {
            offscreenPageLimit = 3
            // The !! cannot fail here, since avatarAdapter was assigned two lines above.
            adapter = CarouselPagerAdapter(avatarAdapter!!)
            // Selects the avatar whose id equals the user's photo; indexOfFirst gives -1 when none
            // matches.
            currentItem = avatarList.indexOfFirst { mBinding?.user?.photo == it.id }
        }
    }

    /**
     * Shows or hides the progress indicator and turns the submit button off or on to match. On
     * COMPLETED this re-enables submit even while the fields stay locked until the success dialog
     * is dismissed.
     */
    fun setLoadingState(isShow: Boolean) {
        if (isShow) {
            mBinding?.progressIndicator?.show()
            mBinding?.submitButton?.apply {
                isEnabled = false
                text = getString(R.string.t0)
            }
        } else {
            mBinding?.progressIndicator?.let { ViewUtils.hide(it) }
            mBinding?.submitButton?.apply {
                isEnabled = true
                text = getString(R.string.t0)
            }
        }
    }
}
