/*
 * Hosts an offerwall screen from an external library inside this fragment's child container. On
 * data init it collects two library flows in lifecycleScope. When the library state flow reports
 * initialization, it shows progress and asks OfferWallLibInitializer to load the offerwall; a
 * later COMPLETED available state swaps the delivered fragment in. Event flow items refresh the
 * toolbar's user info or navigate back. It reads and resets the shared
 * OfferWallLibInitializer.isConfigUpdate flag.
 */
package com.app.development.cyber.girl.ui.offers

import android.view.Gravity
import abcde.known.unknown.who.ToolbarBinding
import abcde.known.unknown.who.applyWindowInsets
import abcde.known.unknown.who.isFragmentReady
import abcde.known.unknown.who.showToast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.app.development.cyber.girl.R
import abcde.known.unknown.who.FragmentOffersBinding
import com.app.development.cyber.girl.manager.OfferWallLibInitializer
import com.app.development.cyber.girl.shared.base.viewbase.BaseFragment
import com.velvera.offerwall.app.builder.OfferwallLibBuilder
import com.velvera.offerwall.app.shared.model.LoadingState
import com.velvera.offerwall.app.shared.model.OfferwallLibEventState
import com.velvera.offerwall.app.shared.model.OfferwallLibState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OffersFragment : BaseFragment<FragmentOffersBinding>(FragmentOffersBinding::inflate) {

    override val toolBarBinding: ToolbarBinding? = null

    override fun initDATA() {
        observeStates()
    }

    override fun initUI() {
        mBinding?.root?.applyWindowInsets(true, Gravity.TOP, false)
    }

    private fun observeStates() {
        observeOfferwallLibInitState()
        observeOfferwallEventState()
    }

    private fun observeOfferwallLibInitState(){
        lifecycleScope.launch {
            OfferwallLibBuilder.getLibStateFlow()
                .collectLatest {
                    when (it) {
                        is OfferwallLibState.OnOfferwallLibInitialized -> {

                            // The load request runs in a separate MainScope coroutine, and only
                            // while the fragment is ready and its binding exists; progress stays
                            // visible until an available state hides it.
                            MainScope().launch {
                                showProgressBar()
                                if (isFragmentReady() && mBinding != null) {
                                    OfferWallLibInitializer.requestToLoadOfferwallFragment(viewLifecycleOwner)
                                }
                            }
                        }

                        is OfferwallLibState.OnOfferwallLibInitializedFailure -> {
                            hideProgressBar()
                            showToast("Failed to load lib, check config api")
                        }

                        is OfferwallLibState.OnOfferwallLibAvailable -> {
                            when (it.loadingState) {
                                LoadingState.COMPLETED -> {
                                    hideProgressBar()
                                    // The swap runs when a fragment was delivered or a config
                                    // update is pending; either way isConfigUpdate ends false:
                                    // true flips to false, while false flips to true and is then
                                    // reset.
                                    if (it.fragment != null || OfferWallLibInitializer.isConfigUpdate) {
                                        OfferWallLibInitializer.isConfigUpdate =
                                            !OfferWallLibInitializer.isConfigUpdate
                                        if (OfferWallLibInitializer.isConfigUpdate) {
                                            OfferWallLibInitializer.isConfigUpdate = false
                                        }
                                        // With a null fragment and a pending config update, only
                                        // the flag is cleared.
                                        it.fragment?.let(::replaceChildFragment)
                                    }
                                }

                                // Error and every other loading state just hide progress, leaving
                                // the current child in place.
                                LoadingState.ERROR -> {
                                    hideProgressBar()
                                }

                                else -> {
                                    hideProgressBar()
                                }
                            }
                        }

                        else -> {}
                    }
                }
        }
    }


    private fun observeOfferwallEventState() {
        lifecycleScope.launch {
            OfferwallLibBuilder.eventFlow
                .collectLatest {
                    when (it) {
                        is OfferwallLibEventState.OnOfferwallEarningUpdates -> {
                            mTooBarBase?.onUserInfoUpdate()
                        }

                        is OfferwallLibEventState.OnOfferwallExitTrigger -> {
                            // Goes through the activity's back dispatcher, so registered back
                            // callbacks run as for a user back press.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }

                        else -> {}
                    }
                }
        }
    }

    @Suppress("SameParameterValue")
    private fun replaceChildFragment(fragment: Fragment) {
        // Skipped when the fragment is not ready or its binding is gone; commitAllowingStateLoss
        // still commits after state has been saved.
        if (isFragmentReady() && mBinding != null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_view, fragment)
                .commitAllowingStateLoss()
        }
    }
}
