/*
 * Shows a list of settings and sends each tapped entry to a dialog, a navigation action or a call
 * on the host, and handles account deletion through UserViewModel. initDATA fills the adapter from
 * SettingsProvider and makes this fragment its click listener. onItemClick then casts the first
 * extra argument to a Setting and switches on its type. Confirming the delete bottom sheet sends
 * UserEvents.DeleteUser. render then shows progress and a non-cancelable dialog whose OK button
 * clears stored user data and closes the task.
 */
package com.app.development.cyber.girl.ui.settings

import abcde.known.unknown.who.AuthNavigator
import abcde.known.unknown.who.DialogHelper
import abcde.known.unknown.who.FragmentSettingsBinding
import abcde.known.unknown.who.ItemClickListener
import abcde.known.unknown.who.LanguageManager
import abcde.known.unknown.who.SettingsAdapter
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.SettingsProvider
import abcde.known.unknown.who.ToolbarBinding
import abcde.known.unknown.who.ViewUtils
import abcde.known.unknown.who.onSingleClick
import abcde.known.unknown.who.showAlertDialog
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseFragment
import com.app.development.cyber.girl.ui.delete.BottomSheetDeleteAccount
import com.app.development.cyber.girl.ui.settings.model.Setting
import com.app.development.cyber.girl.ui.user.event.UserEvents
import com.app.development.cyber.girl.ui.user.state.UserState
import com.app.development.cyber.girl.ui.user.viewmodel.UserViewModel
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingFragment : AdvancedBaseFragment<FragmentSettingsBinding, UserEvents, UserState, UserViewModel>(FragmentSettingsBinding::inflate, UserViewModel::class.java), ItemClickListener {
    @SuppressLint("UnsafeOptInUsageError")
    override fun onItemClick(view: View?, position: Int?, actionType: Int?, vararg objects: Any?) {
        // The action runs 20 ms after the tap through the view's handler, and nothing happens when
        // view is null. objects[0] must be a Setting: an empty vararg throws an index error, and
        // any other type throws ClassCastException.
        view?.postDelayed({
            val item = objects[0] as Setting
            view.onSingleClick()
            when (item.type) {
                Setting.SettingType.CONTACT_US -> {
                    DialogHelper.sendContactEmail(requireContext())
                }

                Setting.SettingType.LANGUAGE -> {
                    // The chosen language is saved first and the host is then recreated, so the
                    // screens reload with it.
                    mNavigationBase?.showLanguageDialog(LanguageManager.currentLanguage) { language ->
                        LanguageManager.setLanguage(language)
                        mNavigationBase?.recreate()
                    }
                }

                Setting.SettingType.PROFILE -> {
                    findNavController().navigate(SettingsFragmentDirections.toEditProfileAction())
                }

                Setting.SettingType.POLICY -> mNavigationBase?.openPrivacyPolicyLink()
                Setting.SettingType.TERMS -> mNavigationBase?.openTermsConditionLink()

                Setting.SettingType.GET_SPECIAL_REWARD -> {
                    // The callback acts only when it receives true. Logged-out users go to login,
                    // and logged-in users trigger onUserInfoUpdate on mBase.
                    DialogHelper.showSpecialRewardDialog(childFragmentManager) {
                        if (it) {
                            when {
                                !SettingsManager.isLoggedIn() -> {
                                    AuthNavigator.openLogin(requireContext())
                                }
                                else -> {
                                    mBase?.onUserInfoUpdate()
                                }
                            }
                        }
                    }
                }

                Setting.SettingType.TUTORIAL -> {
                    findNavController().navigate(SettingsFragmentDirections.toTutorialAction(isFromSetting = true))
                }

                Setting.SettingType.DELETE -> {
                    // The callback ignores every value other than 4.
                    val mBottomSheetDeleteAccount = BottomSheetDeleteAccount.newInstance {
                        // button type 4 confirms the deletion
                        if (it == 4) {
                            mViewModel.eventHandler.handleEvent(UserEvents.DeleteUser)
                        }
                    }
                    mBottomSheetDeleteAccount.show(childFragmentManager)
                }

                Setting.SettingType.REFERRAL_CODE -> {
                    findNavController().navigate(R.id.referralFragment)
                }
                Setting.SettingType.XP_OVERLAY -> mNavigationBase?.showUserStatistics()
            }
        }, 20)
    }

    /**
     * This is null while the binding is null, for example before the view is inflated.
     */
    override val toolBarBinding: ToolbarBinding?
        get() = mBinding?.toolbar

    override fun initDATA() {
        showSettings(SettingsProvider.getSettings(requireContext()))
    }

    override fun initUI() {
        mBinding?.root?.let { ViewUtils.applyWindowInsets(it, true, Gravity.TOP, false) }
        // Binds SettingsManager.user to the layout as it is when the UI is set up.
        mBinding?.user = SettingsManager.user
    }

    override fun render(state: UserState) {

        // Only states tagged "deleteUserEstablished" are handled here, and states with any other
        // tag render nothing. Inside it, states other than PROCESSING, COMPLETED and ERROR are
        // ignored.
        when (state.loadingState.tag) {

            "deleteUserEstablished" -> {
                when (state.loadingState.status) {
                    LoadingState.PROCESSING -> showProgressBar()
                    LoadingState.COMPLETED -> {
                        hideProgressBar()

                        // The success dialog is launched in lifecycleScope after a 300 ms delay,
                        // so it is cancelled if that lifecycle ends first. The message falls back
                        // to default_message when deleteUser or its message is null.
                        lifecycleScope.launch {
                            delay(300)
                            showAlertDialog(
                                title = getString(R.string.title),
                                message = state.deleteUser?.message
                                    ?: getString(R.string.default_message),
                                icon = R.drawable.dialog_icon,
                                positiveButtonText = R.string.ok,
                                cancelable = false,
                                onPositiveClick = {
                                    exitAppAfterDelete(this@SettingFragment)
                                }
                            )
                        }
                    }

                    // Pressing OK here also runs exitAppAfterDelete, so local data is cleared and
                    // the app closes just as it does on success.
                    LoadingState.ERROR -> {
                        hideProgressBar()
                        showAlertDialog(
                            title = getString(R.string.error_title),
                            message = state.errorMessage,
                            icon = R.drawable.dialog_icon,
                            positiveButtonText = R.string.ok,
                            cancelable = false,
                            onPositiveClick = {
                                exitAppAfterDelete(this)
                            }
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * User data and cache are cleared before finishAffinity, so they are removed even when the
     * fragment has no activity and the finish call is skipped. finishAffinity closes this activity
     * and the ones below it in the same task.
     */
    private fun exitAppAfterDelete(fragment: SettingFragment) {
        SettingsManager.clearUserData()
        SettingsManager.clearCache()
        fragment.activity?.finishAffinity()
    }

    /**
     * An adapter is created only when the binding has none, so later calls with a different list
     * change nothing. If mBinding is null, nothing is set.
     */
    fun showSettings(list: ArrayList<Setting>) {
        if (mBinding?.adapter == null) {
            mBinding?.adapter = SettingsAdapter(list, this)
        }
    }
}
