package com.app.development.cyber.girl.ui.referral

import abcde.known.unknown.who.FragmentReferralBinding
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.log
import androidx.lifecycle.lifecycleScope
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.base.viewbase.BaseFragment
import com.velvera.invitefriends.shared.model.LoadingState
import com.velvera.invitefriends.shared.model.ReferralUiState
import kotlinx.coroutines.launch

/**
 * The host's referral screen: starts the referral library's session for the stored user, puts the
 * library's home in its container, and passes the library's earnings and analytics events on.
 */
class ReferralFragment : BaseFragment<FragmentReferralBinding>(FragmentReferralBinding::inflate) {

    override fun initUI() {
        // The replayed state of an earlier screen must not be shown again.
        ReferralLibManager.emitEmptyUiState()
        viewLifecycleOwner.lifecycleScope.launch {
            ReferralLibManager.referralUiEvents.collect { state ->
                when (state) {
                    is ReferralUiState.OnReferralUIAvailable -> if (state.state == LoadingState.COMPLETED) state.fragment?.let {
                        childFragmentManager.beginTransaction().replace(R.id.referralContainer, it).commit()
                    }
                    is ReferralUiState.OnReferralEarningUpdates -> mBase?.onUserInfoUpdate()
                    is ReferralUiState.OnReferralProgramFailure -> mBinding?.messageText?.text = state.message
                    else -> {}
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ReferralLibManager.firebaseEvents.collect { "referral_event".log(it.type.name) }
        }
    }

    override fun initDATA() {
        val user = SettingsManager.getUser() ?: return
        ReferralLibManager.setSession(viewLifecycleOwner, user.id.orEmpty(), user.name.orEmpty(), mBinding?.loadingView)
        // The library's config is fetched again for this user and language.
        ReferralLibManager.setLanguage(ReferralLibManager.languageCode, ReferralLibManager.languageName, mBinding?.loadingView)
    }
}
