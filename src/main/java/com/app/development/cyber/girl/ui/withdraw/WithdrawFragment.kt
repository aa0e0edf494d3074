/*
 * Hosts a wallet library's withdraw screen inside this fragment's container. From onCreate it
 * collects two flows from WalletLibInitializer: UI states switch between an error layout, a
 * progress bar and a library-supplied fragment, and event states handle exit, earnings refresh and
 * face-verification requests. A delivered fragment is stored in FragmentCache and shown, so initUI
 * can restore it when the view is recreated. Face verification runs through mMonetizationBase,
 * which initializes FaceTec first, with at most three initialization attempts per fragment
 * instance.
 */
package com.app.development.cyber.girl.ui.withdraw

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.base.viewbase.BaseFragment
import com.app.development.cyber.girl.shared.extension.lifecycleOwner
import com.velvera.facetec.lib.FaceTecLibBuilder
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.shared.model.LoadingState
import com.velvera.withdrawfunds.shared.model.WalletLibEventState
import com.velvera.withdrawfunds.shared.model.WalletLibUiState
import abcde.known.unknown.who.FragmentCache
import abcde.known.unknown.who.AppExitHelper
import abcde.known.unknown.who.FragmentWithdrawPageBinding
import abcde.known.unknown.who.ToolbarBinding
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.applyEdgeInsets
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.isActive
import abcde.known.unknown.who.show
import abcde.known.unknown.who.showCommonDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

internal class WithdrawFragment :
    BaseFragment<FragmentWithdrawPageBinding>(FragmentWithdrawPageBinding::inflate) {
    override val toolBarBinding: ToolbarBinding? get() = null
    override fun initUI() {
        mBinding?.root?.applyEdgeInsets(false, 0)
        /**
         * Keep the state layout hidden until the wallet lib reports a result
         */
        mBinding?.stateLayout?.root?.hide()
        // A fragment cached by an earlier COMPLETED state is shown at once, so a recreated view
        // does not wait for the library to report again.
        FragmentCache.get()?.let {
            showFragment(it)
        }
    }

    override fun initDATA() {

    }

    /**
     * Called from onCreate, before any view exists, which is why every handler reaches the layout
     * through null-safe mBinding calls.
     */
    private fun observeWithdrawStates() {
        observeWithdrawInitState()
        observeWithdrawEventState()
    }

    private fun observeWithdrawEventState() {
        lifecycleScope.launch {
            // collectLatest cancels an unfinished handler when a newer event arrives, and each
            // handler here only hands off to another call.
            WalletLibInitializer.eventStateFlow(lifecycleScope).collectLatest {
                when (it) {
                    is WalletLibEventState.OnLibExitTrigger -> {
                        // The library's exit request goes through the activity's back dispatcher,
                        // so the host's normal back handling decides what closing means.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                    is WalletLibEventState.OnWalletEarningUpdates -> {
                        mBase?.onUserInfoUpdate()
                    }

                    is WalletLibEventState.OnWalletLibNeedFaceVerification -> {
                        startFaceTecVerification()
                    }
                }
            }
        }
    }

    private fun startFaceTecVerification() {
        // MainScope runs this on the main thread, independently of this fragment's lifecycle
        // scope.
        MainScope().launch {
            if (FaceTecLibBuilder.isInitialized()) {
                mMonetizationBase?.startFaceTechVerification(
                    onSuccess = {
                        WalletLibInitializer.onFaceVerificationSuccess()
                    }, onCancelled = {
                        WalletLibInitializer.onFaceVerificationFailed()
                    }
                )
            } else if (retryCount < 3) {
                // retryCount is raised before each initialization and never reset. For example,
                // three requests that each fail to initialize leave it at 3, and a fourth request
                // goes straight to the dialog. A successful initialization calls this method again
                // and takes the first branch.
                retryCount++
                mMonetizationBase?.initFaceTec {
                    /**
                     * If FaceTec initialization is successful, proceed with the face verification flow.
                     * If it fails, report the failed verification to the wallet lib.
                     */
                    if (it) startFaceTecVerification() else {
                        WalletLibInitializer.onFaceVerificationFailed()
                    }
                }

            } else {
                // Reached only when FaceTec is still uninitialized and three attempts are used up.
                // The wallet lib gets no failure callback here, and the dialog's only button exits
                // the app.
                showCommonDialog(
                    title = R.string.face_verification_error_title,
                    desc = getString(R.string.face_verification_error_message),
                    positiveButtonText = R.string.exit_app,
                    onPositiveClick = {
                        AppExitHelper.exit(activity = requireActivity())
                    },
                    hideNegativeButton = true
                )
            }
        }
    }

    /**
     * Shared by every verification request this fragment instance handles.
     */
    private var retryCount = 0

    private fun observeWithdrawInitState() {
        lifecycleScope.launch {
            WalletLibInitializer.uiStateFlow().collectLatest {
                when (it) {

                    // Posted like OnWalletLibInitialized: a replayed failure arrives in onCreate, before the view.
                    is WalletLibUiState.OnWalletLibInitializedFailure -> MainScope().launch {
                        // Shows the library's own error message instead of the generic wallet
                        // loading text used for LoadingState.ERROR.
                        hideProgressBar()
                        mBinding?.stateLayout?.root?.show()
                        mBinding?.stateLayout?.messageText?.text = it.errorMessage
                        mBinding?.stateLayout?.stateImage?.setImageResource(R.drawable.ic_state_error)
                    }

                    is WalletLibUiState.OnWalletLibInitialized -> {
                        // Clears any earlier error and keeps the progress bar up until a UI state
                        // arrives, because showFragment is what hides it.
                        MainScope().launch {
                            mBinding?.stateLayout?.root?.hide()
                            showProgressBar()
                            startWalletLib()
                        }
                    }

                    is WalletLibUiState.OnWalletLibUIAvailable -> {
                        // Only COMPLETED and ERROR change the screen. Any other loading state
                        // leaves it as it is.
                        when (it.loadingState) {
                            LoadingState.COMPLETED -> {
                                mBinding?.stateLayout?.root?.hide()
                                it.fragment?.let { fragment ->
                                    FragmentCache.put(fragment)
                                    // The fragment is read back from the cache so that what is
                                    // shown matches what initUI will restore later.
                                    showFragment(FragmentCache.get()!!)
                                }
                            }

                            LoadingState.ERROR -> {
                                mBinding?.stateLayout?.root?.show()
                                mBinding?.stateLayout?.messageText?.text = getString(R.string.wallet_loading_error)
                                mBinding?.stateLayout?.stateImage?.setImageResource(R.drawable.ic_state_error)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    private fun showFragment(fragment: Fragment) {
        // With no active view the call does nothing, and the cached fragment is shown on the next
        // initUI instead.
        if (isActive() && mBinding != null) {
            hideProgressBar()
            //Clean up
            if (childFragmentManager.fragments.isNotEmpty())
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the child back
                // stack before the new fragment goes in.
                childFragmentManager.popBackStack(
                    null, FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            //Show fragment
            val tag = fragment.tag ?: fragment::class.java.simpleName
            // When a fragment with this tag is already attached, it is only shown rather than
            // replaced, so a re-shown cached fragment keeps its instance.
            val existingFragment = childFragmentManager.findFragmentByTag(tag)
            childFragmentManager.beginTransaction().apply {
                if (existingFragment != null) {
                    show(existingFragment)
                } else {
                    replace(R.id.fragment_container, fragment, tag)
                }
            }.commitAllowingStateLoss()
            mBinding?.fragmentContainer?.show()
        }
    }

    private fun startWalletLib() {
        // If the context yields no lifecycle owner, the library is not started and the progress
        // bar stays visible.
        requireContext().lifecycleOwner()?.let { owner ->
            val id = SettingsManager.user?.id.orEmpty()
            val email = SettingsManager.user?.email.orEmpty()
            WalletLibInitializer.start(
                owner = owner,
                userId = id,
                userEmail = email,
                token = SettingsManager.sessionId
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collecting here rather than in initUI starts the observers once per fragment instance
        // and catches states replayed before the view exists.
        observeWithdrawStates()
    }

    companion object
}
