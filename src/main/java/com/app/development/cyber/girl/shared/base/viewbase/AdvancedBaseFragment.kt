/*
 * Binds a view model to a screen and links the screen to the host's ad callbacks. The view model
 * is obtained in onCreate, before super, from the fragment or from the activity. Once the view
 * exists, each published state goes to render. Ad outcomes reach the open callbacks only while the
 * fragment is in the host's adObservers.
 */
package com.app.development.cyber.girl.shared.base.viewbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.base.ViewIntent
import com.app.development.cyber.girl.shared.base.ViewState
import com.app.development.cyber.girl.shared.base.activitybase.MonetizationBaseActivity.AdRequestType
import com.fenrinix.data.ads.AdType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A screen with a view model, the fragment's own or, with [isActivityScoped], the activity's one
 * that the activity's other screens share.
 */
abstract class AdvancedBaseFragment<VDB : ViewDataBinding, INTENT : ViewIntent, STATE : ViewState, VM : AdvanceBaseViewModel<INTENT, STATE>>(
    bindingFactory: (LayoutInflater) -> VDB,
    private val modelClass: Class<VM>,
    val isActivityScoped: Boolean = false
) : BaseFragment<VDB>(bindingFactory) {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM

    abstract fun render(state: STATE)

    /** Asks the host for an ad; its outcome comes back through the ad callbacks below. */
    fun triggerGeneralAds(adType: AdType, requestType: AdRequestType) = mMonetizationBase?.triggerGeneralAds(adType, requestType)

    /**
     * The set keeps each fragment once, so registering twice adds nothing. Without a
     * MonetizationBaseActivity host, both calls do nothing.
     */
    fun registerObserverMonetizationEvents() { mMonetizationBase?.adObservers?.add(this) }
    fun unRegisterObserverMonetizationEvents() { mMonetizationBase?.adObservers?.remove(this) }

    open fun onInterstitialAdsCompleted(adRequestType: AdRequestType) {}
    open fun onRewardAdsCompleted(adRequestType: AdRequestType) {}
    open fun onRewardAdsFailed(adRequestType: AdRequestType) {}
    open fun onInterstitialAdsFail(adRequestType: AdRequestType) {}
    open fun onShowDownloadFeature() {}
    open fun onShowAdDebuggerOption() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // With isActivityScoped, every fragment of one activity that asks for the same modelClass
        // receives one shared instance, and that instance outlives each fragment.
        val owner = if (isActivityScoped) requireActivity() else this
        mViewModel = ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application))[modelClass]
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection follows the view lifecycle. It stops when the view is destroyed, and a
            // new view starts again from the current state.
            mViewModel._state.collectLatest { render(it) }
        }
    }
}
