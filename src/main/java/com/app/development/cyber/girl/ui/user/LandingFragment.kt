/*
 * Drives the startup screen: after a short delay it asks the view model for the app config, then
 * reacts to the view model's loading states and to the referral library's callback flow to show
 * dialogs, register the user or open the app. The view model reports progress through a tagged
 * loading state that render dispatches on. The referral flow is collected from onCreate, so it is
 * already listening before initDATA fires its first request. Both paths end in startApp, which
 * sets up the wallet and monetization for a user with an id and then navigates to welcome or home.
 */
package com.app.development.cyber.girl.ui.user

import abcde.known.unknown.who.ActivityLandingBinding
import abcde.known.unknown.who.DeviceFeatures
import abcde.known.unknown.who.DialogHelper
import abcde.known.unknown.who.NavigationHelper
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.RestartHelper
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.ToolbarBinding
import abcde.known.unknown.who.ViewUtils

import android.os.Bundle
import android.view.Gravity

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseFragment
import com.app.development.cyber.girl.ui.user.event.UserEvents
import com.app.development.cyber.girl.ui.user.state.UserState
import com.app.development.cyber.girl.ui.user.viewmodel.UserViewModel
import com.velvera.invitefriends.shared.model.ReferralLibReferralParamState
import com.velvera.invitefriends.shared.model.ReferralLibReferralParamType
import com.velvera.withdrawfunds.builder.WalletLibInitializer

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import kotlin.system.exitProcess

/**
 * Landing Fragment - shown on start up.
 * Loads the app config, checks for updates, registers the device and then navigates into the app.
 */
class LandingFragment :
    AdvancedBaseFragment<ActivityLandingBinding, UserEvents, UserState, UserViewModel>(
        ActivityLandingBinding::inflate,
        UserViewModel::class.java
    ) {

    /**
     * Returns null, so this screen gives the base fragment no toolbar binding.
     */
    override val toolBarBinding: ToolbarBinding?
        get() = null

    override fun initUI() {
        // Insets are applied to the root view only when the binding exists.
        mBinding?.root?.let {
            ViewUtils.applyWindowInsets(it, false, Gravity.BOTTOM, false)
        }
    }

    override fun initDATA() {
        lifecycleScope.launch {
            // The config request is held back one second, and it runs in the fragment's
            // lifecycleScope, so it is dropped if the fragment is destroyed first.
            delay(1000)

            mViewModel.eventHandler
                .handleEvent(UserEvents.RequestAppConfig(false))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection starts in onCreate rather than initDATA, so referral results that arrive
        // while the config is loading are not missed.
        observeReferralCallbacks()
    }

    /**
     * Observes the referral library callbacks.
     */
    fun observeReferralCallbacks() {
        lifecycleScope.launch {
            // getParamStateFlow may return null, in which case nothing is collected and no
            // referral callback can reach startApp. collectLatest cancels any unfinished handling
            // when a newer state arrives.
            ReferralLibManager.getParamStateFlow()
                ?.collectLatest { referralCallback ->
                    when (referralCallback) {
                        is ReferralLibReferralParamState.Error -> {
                            // An error does not navigate anywhere and only calls refreshBase.
                            ReferralLibManager.refreshBase()
                        }

                        is ReferralLibReferralParamState.ParamResult -> {
                            // Only a successful SET_REFERRAL_AND_PAIR result moves on through the
                            // user-ready check.
                            if (referralCallback.isSuccess && referralCallback.type == ReferralLibReferralParamType.SET_REFERRAL_AND_PAIR) {
                                // A user who is not ready yet makes the app config load again with
                                // the flag set to true, and render then decides the next step. A
                                // ready user is pushed to the navigation base and enters the app
                                // directly.
                                if (!SettingsManager.isUserReady()) {
                                    mViewModel.eventHandler
                                        .handleEvent(UserEvents.RequestAppConfig(true))
                                } else {
                                    mNavigationBase?.onUserInfoUpdate()

                                    startApp()
                                }
                            } else if (ReferralLibManager.getParentUserId() == null) {
                                // A failed or other-typed result still opens the app when no
                                // parent user id is stored. With a parent id present it does
                                // nothing except refreshBase.
                                startApp()
                            }

                            // refreshBase runs after every ParamResult, whichever branch was
                            // taken.
                            ReferralLibManager.refreshBase()
                        }
                        is ReferralLibReferralParamState.UserInfoResult -> {
                            if (referralCallback.isSuccess) {
                                // The referral user info sets showCycleAds on the stored user,
                                // which is then saved back. The also block runs even when no user
                                // is stored, so setUser then receives null.
                                referralCallback.userInfo?.let { configRef ->
                                    SettingsManager.getUser()?.apply {
                                        showCycleAds = configRef.shouldShowCycleAds
                                    }.also {
                                        SettingsManager.setUser(it)
                                    }
                                }


                                // The parent id is cleared before entering the app, so a later
                                // ParamResult failure no longer meets the null-parent check.
                                ReferralLibManager.setParentUserId(null)

                                startApp()
                            }

                            ReferralLibManager.refreshBase()
                        }
                        else -> {}
                    }
                }
        }
    }

    override fun render(state: UserState) {
        // Each rendered state launches its own coroutine. Only COMPLETED, ERROR and SECURITY_ERROR
        // are acted on, and COMPLETED acts only on the three tags listed below.
        lifecycleScope.launch {
            when (state.loadingState.status) {
                AdvanceBaseViewModel.LoadingState.COMPLETED -> {
                    when (state.loadingState.tag) {
                        "APP_CONFIG_AFTER_REFERRAL_REFRESH" -> {
                            startApp()
                        }

                        "checkVersionEstablished" -> {
                            // The version check leads to the update dialog, which in turn may send
                            // RegisterDevice.
                            showUpdateDialog()
                        }

                        "loginEstablished" -> {
                            // A user who is not logged in is registered with the referral library
                            // using the stored user id, which may be null, a fixed package string
                            // and the device id. Its answer comes back through
                            // observeReferralCallbacks, not through render.
                            if (!SettingsManager.isLoggedIn()) {
                                ReferralLibManager.registerUser(
                                    SettingsManager.getUser()?.id,
                                    "com.app.cyber.girl.adventure",
                                    DeviceFeatures.getDeviceId()
                                )
                            } else {
                                startApp()
                            }
                        }
                    }
                }
                AdvanceBaseViewModel.LoadingState.ERROR -> {
                    // A logged-in user gets a silent activity restart. Anyone else sees a
                    // non-cancelable error dialog, whose onDismiss callback restarts the activity
                    // and whose dismissListener finishes the task.
                    if (SettingsManager.isLoggedIn()) {
                        mNavigationBase?.let { RestartHelper.restartActivity(it) }
                    } else {
                        DialogHelper.showDialog(
                            this@LandingFragment,
                            title = getString(R.string.error_dialog_title),
                            message = state.errorMessage,
                            positiveButton = R.string.error_dialog_button,
                            onDismiss = {
                                mNavigationBase?.let { RestartHelper.restartActivity(it) }
                            },
                            dismissListener = {
                                mNavigationBase?.finishAffinity()
                            },
                            emptyViewImage = R.drawable.error_dialog_image,
                            isCancel = false,
                            negativeListener = {
                                // Do nothing
                            }
                        )
                    }
                }

                AdvanceBaseViewModel.LoadingState.SECURITY_ERROR -> {
                    // A security error has no negative button, and its onDismiss callback finishes
                    // the task and then ends the process with exit code 0.
                    DialogHelper.showDialog(
                        this@LandingFragment,
                        title = getString(R.string.security_error_title),
                        message = state.errorMessage,
                        positiveButton = R.string.error_dialog_button,
                        onDismiss = {
                            mNavigationBase?.finishAffinity()
                            exitProcess(0)
                        },
                        emptyViewImage = R.drawable.error_dialog_image,
                        isCancel = false,
                        negativeButton = false,
                        negativeListener = {
                            // Do nothing
                        }
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Displays the update dialog for the app version.
     * - If `forceUpdate` is enabled in the app config, users will be required to update and app will exit.
     * - If `hasUpdate` is available but not forced, users will have the option to skip the update.
     * - If no update is available, continue normal registration.
     */
    fun showUpdateDialog() {
        // When no app config is stored, no dialog is shown and RegisterDevice is never sent, so
        // startup stalls at this step.
        SettingsManager.getAppConfig()?.let { appConfig ->
            when {
                // If force update is enabled, user must update, and the activity will be finished
                appConfig.isForceUpdate -> {
                    // Forced update: the dialog cannot be cancelled and its dismissListener does
                    // nothing, so no callback continues registration. The onDismiss callback opens
                    // androidUrl when it is set and always finishes the task, even when it is
                    // null.
                    DialogHelper.showDialog(
                        this@LandingFragment,
                        title = getString(R.string.update_dialog_title),
                        message = getString(R.string.update_dialog_message),
                        positiveButton = R.string.update_dialog_button,
                        onDismiss = {
                            // Open the update URL then finish the activity (required due to force update)
                            appConfig.androidUrl?.let {
                                NavigationHelper.openUrl(it, requireActivity())
                            }
                            mNavigationBase?.finishAffinity()
                        },
                        dismissListener = {
                            // Do nothing
                        },
                        isCancel = false,
                        negativeListener = {
                            // Do nothing
                        }
                    )
                }

                // If an update is available but not forced, inform the user
                // and give them the option to skip
                appConfig.hasUpdate -> {
                    // Optional update: onDismiss opens the update URL and finishes the task, while
                    // dismissListener continues with RegisterDevice, as the else branch does for
                    // apps without an update.
                    DialogHelper.showDialog(
                        this,
                        title = getString(R.string.update_dialog_title),
                        message = getString(R.string.update_dialog_message),
                        positiveButton = R.string.update_dialog_button,
                        onDismiss = {
                            // Navigate to the update URL, then finish the activity
                            appConfig.androidUrl?.let {
                                NavigationHelper.openUrl(it, requireActivity())
                            }

                            mNavigationBase?.finishAffinity()
                        },
                        dismissListener = {

                            mViewModel.eventHandler
                                .handleEvent(UserEvents.RegisterDevice())
                        },
                        negativeButton = true,
                        negativeListener = {
                            // Do nothing
                        },
                        isCancel = false
                    )
                }

                // If no update is available, proceed with the registration process
                else -> {
                    mViewModel.eventHandler
                        .handleEvent(UserEvents.RegisterDevice())
                }
            }
        }
    }

    /**
     * Starts the app by navigating to home or, if the user has no country yet, to the welcome screen.
     */
    fun startApp() {
        // startApp is reached from several callbacks, and each call launches a separate coroutine
        // that navigates again.
        lifecycleScope.launch {
            // The wallet library is set up only when a stored user has a non-null id.
            SettingsManager.getUser()?.let {
                it.id?.let {
                    WalletLibInitializer.setup(
                        it, "com.app.cyber.girl.adventure", DeviceFeatures.getDeviceId()
                    )
                }
            }

            val user = SettingsManager.getUser()

            // Monetization follows the same rule: it starts only when a user exists and has an id.
            if (user != null && user.id != null)
                mMonetizationBase?.initMonetization()

            // A null user, a null country or an empty country all lead to welcome. For example, a
            // user whose country is "" goes to welcome, while one whose country is "DE" goes to
            // home.
            if (user?.country.isNullOrEmpty())
                findNavController().navigate(
                    LandingFragmentDirections.actionToWelcome()
                )
            else
                findNavController().navigate(
                    LandingFragmentDirections.actionToNavHome()
                )
        }
    }
}
