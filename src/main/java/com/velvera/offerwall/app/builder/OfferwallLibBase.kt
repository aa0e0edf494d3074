/*
 * Bootstraps the offerwall library under a host lifecycle and turns its config and provider state
 * into library-wide events and special-reward UI. A host LifecycleOwner's events are mirrored into
 * a private lifecycle; on ON_CREATE a ProviderInitializer and an OfferwallConfigViewModel are
 * created, the view model's content state is collected, and key loading is requested. When keys
 * load, the config is stored in OfferwallLibBuilder, providers are submitted, and lib state events
 * are emitted. Provider-state collection sets specialRewardReady, which the special-reward methods
 * read before they build or report a bottom sheet.
 */
package com.velvera.offerwall.app.builder

import abcde.known.unknown.who.OfferwallContextRegistry
import abcde.known.unknown.who.OfferwallLinkOpener
import abcde.known.unknown.who.ReferralLifecycleRegistry
import abcde.known.unknown.who.PendingRewardOfferDetails

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope

import com.velvera.offerwall.app.shared.base.OfferwallAdvanceBaseViewModel
import com.velvera.offerwall.app.shared.model.LoadingState
import com.velvera.offerwall.app.shared.model.OfferwallLibState
import com.velvera.offerwall.app.shared.model.OfferwallProvider
import com.velvera.offerwall.app.shared.providers.ProviderInitializer
import com.velvera.offerwall.app.ui.home.OfferwallHomeFragment
import com.velvera.offerwall.app.ui.home.event.OfferwallConfigEvent
import com.velvera.offerwall.app.ui.home.state.OfferwallConfigState
import com.velvera.offerwall.app.ui.home.viewmodel.OfferwallConfigViewModel
import com.velvera.offerwall.app.ui.offerdetail.OfferwallBottomSheetPendingRewardDetails
import com.velvera.offerwall.app.ui.offerdetail.OfferwallBottomSheetSpecialOfferDetails
import com.velvera.offerwall.app.utility.OfferwallViewUtil

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Acts as its own LifecycleOwner and ViewModelStoreOwner, so view models and lifecycleScope
 * coroutines created here follow the mirrored lifecycle and are cleared when the host is
 * destroyed.
 */
class OfferwallLibBase(private val applicationContext: Context, private val owner: LifecycleOwner, val onLibReady: () -> Unit) : LifecycleOwner,
    ViewModelStoreOwner {

    /**
     * Holds the application context weakly; redirectToOfferLink opens links with it rather than
     * with the activity it is given, and does nothing if it has been cleared.
     */
    private var contextRef : WeakReference<Context> = WeakReference(applicationContext)
    /**
     * Stays null until the host reaches ON_CREATE, so every public method that goes through it is
     * a no-op or reports "loading" before then.
     */
    private var providerInitializer: ProviderInitializer? = null
    private var viewModel: OfferwallConfigViewModel? = null
    private var loadingView: ViewGroup? = null
    /**
     * Backs viewModelStore; cleared on ON_DESTROY, which drops the OfferwallConfigViewModel.
     */
    private val libViewModelStore by lazy { ViewModelStore() }

    /**
     * Only ever set to true in this class (by observeProviderState), so once the special reward is
     * ready it stays ready for this instance.
     */
    private var specialRewardReady = false
    private var specialOfferSheet : OfferwallBottomSheetSpecialOfferDetails? = null
    private var pendingRewardSheet : OfferwallBottomSheetPendingRewardDetails? = null
    /**
     * Mirrors the host's events one by one, so this object's lifecycle, and the lifecycleScope
     * used below, can only advance as far as the host has.
     */
    private val lifecycleRegistry = ReferralLifecycleRegistry(owner)
    private val lifecycleEventObserver: LifecycleEventObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    lifecycleRegistry.onCreate()
                    // Created on ON_CREATE after the registry moves to CREATED, so the ViewModel
                    // and its collector start under this object's lifecycle; the provider state is
                    // observed once the initializer exists, however late the owner is created.
                    createProviderInitializer()
                    observeProviderState()
                }

                Lifecycle.Event.ON_RESUME -> {
                    lifecycleRegistry.onResume()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    lifecycleRegistry.onPause()
                }

                Lifecycle.Event.ON_STOP -> {
                    lifecycleRegistry.onStop()
                }

                // The registry is moved to destroyed before the store is cleared, so coroutines
                // collecting view model state are cancelled along with the view model.
                Lifecycle.Event.ON_DESTROY -> {
                    lifecycleRegistry.onDestroy()
                    libViewModelStore.clear()
                }

                else -> {}
            }
        }
    }
    init {
        // Adding the observer to a host that is already past CREATED replays the missed events, so
        // ON_CREATE still runs for a late subscription.
        owner.lifecycle.addObserver(lifecycleEventObserver)
        // Registers the context registry with OfferwallLibBuilder at construction, before any
        // lifecycle event arrives.
        bindContext(contextRef.get())
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle()

    override val viewModelStore: ViewModelStore
        get() = libViewModelStore
    private fun createProviderInitializer(){
        // Takes the host owner, not this object, so the initializer follows the host's lifecycle
        // directly.
        providerInitializer = ProviderInitializer(applicationContext, owner)
        initViewModel()
    }

    fun startExternalOffer(providerInfo: OfferwallProvider, context: FragmentActivity,
                           errorCallback: (String) -> Unit, wasShown: (Boolean) -> Unit) {
        // Silently does nothing, with no callback invoked, if called before ON_CREATE.
        providerInitializer?.openProvider(context, providerInfo, errorCallback, wasShown)
    }

    private fun renderUiState(){
        // Collection stops when this object's mirrored lifecycle is destroyed; the launch's own
        // scope is passed on, so work started from a state outlives that state being replaced by
        // collectLatest.
        lifecycleScope.launch {
            viewModel?.offerwallContentState?.collectLatest {
                    uiState ->
                observerApiCallbacks(uiState, this@launch)
            }
        }
    }

    private fun bindContext(context: Context?) {
        context?.let{
            // Only a non-null context is registered; a cleared weak reference leaves the builder's
            // registry untouched.
            OfferwallLibBuilder.setContextRegistry(WeakReference(OfferwallContextRegistry.getInstance(it)))
        }
    }

    private fun initViewModel(){
        // Resolved from this object's store, so repeated calls return the same instance until
        // ON_DESTROY clears the store.
        viewModel = ViewModelProvider(this)[OfferwallConfigViewModel::class.java]
        // Collection is launched before the first GetOfferwallKeys event is sent, so the view
        // model's loading states reach observerApiCallbacks.
        renderUiState()
        viewModel?.offerwallContentState?.handleEvent(OfferwallConfigEvent.GetOfferwallKeys(false))
    }

    fun setLoadingView(loadingView: ViewGroup?){
        this.loadingView = loadingView
        // Re-requests keys so the newly set view can show the loader; before ON_CREATE viewModel
        // is null and only the view is stored.
        viewModel?.offerwallContentState?.handleEvent(OfferwallConfigEvent.GetOfferwallKeys(false))
    }

    fun checkForFailedProviders() {
        // Retries only when an initializer exists and is idle; while it is loading the call is
        // dropped and not queued.
        if (providerInitializer == null || providerInitializer!!.isLoading()) return
        if (providerInitializer != null && !providerInitializer!!.isCompleted()) {
            // On completion of the retry, providers are marked initialized; submitProviders in
            // observerApiCallbacks also calls back here, so a failed first pass gets one retry per
            // callback.
            providerInitializer?.retryFailedProviders {
                OfferwallLibBuilder.log("Offerwall", "Provider: OnInitProviderCompleted")
                providerInitializer?.onProvidersInitialized()
            }
        }
    }

     /**
      * Reports through callback as (available, processing, message). For an OFFER_WALL or SURVEY
      * special reward with idle providers: ready gives (true,false,null), not ready gives
      * (false,false,"Providers failed to loading"). While providers are missing or loading it
      * gives (false,true,...). Any other offer type is always (true,false,null); no special reward
      * gives (false,false,"Special reward not configured").
      */
     fun checkIfSpecialRewardIsAvailable(callback: (available: Boolean, processing: Boolean,
                                                    message: String?) -> Unit) {
        lifecycleScope.launch {
            if (OfferwallLibBuilder.getConfig()?.specialRewardDetails != null) {
                if (OfferwallLibBuilder.getConfig()?.specialRewardDetails?.offerType == OfferwallProvider.ProviderType.OFFER_WALL ||
                    OfferwallLibBuilder.getConfig()?.specialRewardDetails?.offerType == OfferwallProvider.ProviderType.SURVEY) {
                    if (providerInitializer != null && !providerInitializer!!.isLoading()) {
                        if (specialRewardReady) callback(true, false, null)
                        else callback(false, false, "Providers failed to loading")
                    } else {
                        callback(false, true, "Providers are loading")
                    }
                    return@launch
                }
                callback(true, false, null)
            } else {
                callback(false, false, "Special reward not configured")
            }
        }
    }

     /**
      * Returns null before ON_CREATE. SharingStarted.Lazily starts upstream collection on the
      * first subscriber and keeps it until scope ends; ProviderState.initial() is the value seen
      * first.
      */
     fun getProviderState(scope: CoroutineScope): StateFlow<ProviderInitializer.ProviderState>? {
        return providerInitializer?.getProviderStateFlow()?.stateIn(
            scope,
            SharingStarted.Lazily,
            ProviderInitializer.ProviderState.initial()
        )
    }

    /**
     * Reacts only to loading states tagged "getOfferwallKeys"; states for any other request are
     * ignored.
     */
    private fun observerApiCallbacks(uiState : OfferwallConfigState, lifecycleScope: CoroutineScope){
        if (uiState.loadingState.first == "getOfferwallKeys") {
            when (uiState.loadingState.second) {
                OfferwallAdvanceBaseViewModel.LoadingState.EMPTY -> {
                }

                OfferwallAdvanceBaseViewModel.LoadingState.PROCESSING -> {
                    // Loader changes go to a main-thread scope because the view may be touched
                    // from a collector that is not on the main thread.
                    MainScope().launch {
                        loadingView?.let {
                            OfferwallViewUtil.showLoader(it)
                        }
                    }
                }

                OfferwallAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                    MainScope().launch {
                        loadingView?.let {
                            OfferwallViewUtil.hideLoader(it)
                        }
                    }
                    // onLibReady runs before setConfig, so a getConfig() call made inside it still
                    // sees the previous config.
                    this@OfferwallLibBase.onLibReady.invoke()
                    OfferwallLibBuilder.setConfig(uiState.offerwallConfig)

                    lifecycleScope.launch {
                        // Union yields a set, so a provider equal in both lists is submitted once;
                        // e.g. offerwall [A,B] and survey [B,C] give {A,B,C}. If
                        // offerwallProviders is null the whole chain is null and nothing is
                        // submitted, even when survey providers exist.
                        OfferwallLibBuilder.getConfig()?.offerwallProviders?.union(
                            OfferwallLibBuilder.getConfig()?.surveyProviders ?: ArrayList()
                        )?.let { providers ->
                            OfferwallLibBuilder.log("Offerwall", "Provider: Submit trigger")
                            providerInitializer?.submitProviders(providers.toList()) {
                                checkForFailedProviders()
                            }
                        }
                        // EmptyState is emitted first and the initialized state one second later,
                        // so collectors see a change even when the new config equals the one
                        // already held.
                        OfferwallLibBuilder.getLibStateFlow().emit(
                            OfferwallLibState.EmptyState
                        )
                        delay(1000)
                        OfferwallLibBuilder.getLibStateFlow().emit(
                            OfferwallLibState.OnOfferwallLibInitialized(uiState.offerwallConfig)
                        )
                    }

                }

                else -> {
                    // Any loading state besides EMPTY, PROCESSING and COMPLETED is treated as
                    // failure, with a fixed maintenance message when the state carries none.
                    MainScope().launch {
                        loadingView?.let {
                            OfferwallViewUtil.hideLoader(it)
                        }
                    }
                    lifecycleScope.launch {
                        OfferwallLibBuilder.getLibStateFlow().emit(
                            OfferwallLibState.OnOfferwallLibInitializedFailure(
                                uiState.errorMessage
                                    ?: "Currently the offerwall is under maintenance."
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * For OFFER_WALL or SURVEY special rewards the sheet is returned only when specialRewardReady;
     * other offer types always get a sheet. The sheet is returned unshown, so the caller must show
     * it.
     */
    fun requestSpecialRewardView(fragmentActivity: FragmentActivity,
                                 specialRewardRequestCallback: (specialOfferDetailsBottomSheet: BottomSheetDialogFragment?, String?) -> Unit,
                                 onSpecialRewardProcessCallback: (Boolean, String) -> Unit) {
        lifecycleScope.launch {
            if (OfferwallLibBuilder.getConfig()?.specialRewardDetails != null) {
                if (OfferwallLibBuilder.getConfig()?.specialRewardDetails?.offerType == OfferwallProvider.ProviderType.OFFER_WALL ||
                    OfferwallLibBuilder.getConfig()?.specialRewardDetails?.offerType == OfferwallProvider.ProviderType.SURVEY) {
                    if (specialRewardReady) specialRewardRequestCallback(
                        getSpecialOfferBottomSheet(
                            fragmentActivity,
                            OfferwallLibBuilder.getConfig()?.specialRewardDetails,
                            onSpecialRewardProcessCallback
                        ), null
                    )
                    else specialRewardRequestCallback(null, "Providers failed to loading")
                } else {
                    specialRewardRequestCallback(
                        getSpecialOfferBottomSheet(
                            fragmentActivity,
                            OfferwallLibBuilder.getConfig()?.specialRewardDetails,
                            onSpecialRewardProcessCallback
                        ), null
                    )
                }
            } else {
                specialRewardRequestCallback(null, "Special reward not configured.")
            }
        }
    }

    /**
     * Must run after createProviderInitializer; if it runs earlier getProviderState returns null
     * and nothing is collected.
     */
    fun observeProviderState() {
        lifecycleScope.launch {
            getProviderState(this)?.collectLatest { providerState ->
                if (providerState.isInitialized() && !specialRewardReady) {
                    val specialRewardItem = OfferwallLibBuilder.getConfig()?.specialRewardDetails
                    if (specialRewardItem != null) {
                        var specialRewardProvider: OfferwallProvider? = null
                        if (specialRewardItem.isExternalOffer) {
                            // Matches on both offerType and providerType. return@forEach only ends
                            // the current lambda call, so iteration continues and the last match
                            // is kept; only whether one exists matters here.
                            providerState.getProviders().forEach { provider ->
                                if (provider.offerType == specialRewardItem.offerType &&
                                    provider.providerType == specialRewardItem.providerType
                                ) {
                                    specialRewardProvider = provider
                                    return@forEach
                                }
                            }
                            if (specialRewardProvider != null) {
                                specialRewardReady = true
                                OfferwallLibBuilder.log("SpecialReward", "Ready")
                            }
                        } else specialRewardReady = true
                    }
                }
            }
        }
    }

     /**
      * Dismisses any sheet of this kind that is showing, so at most one special offer sheet is
      * visible at a time.
      */
     private fun getSpecialOfferBottomSheet(activity: FragmentActivity, providerInfo: OfferwallProvider?,
                                            onSpecialRewardProcessCallback: (wasShown: Boolean, errorMsg: String) -> Unit) : BottomSheetDialogFragment? {
         providerInfo?.let {
             if (specialOfferSheet != null && specialOfferSheet?.dialog?.isShowing == true) {
                 specialOfferSheet?.dialog?.dismiss()
             }
             specialOfferSheet = OfferwallBottomSheetSpecialOfferDetails.newInstance(it) {
                 // The sheet's callback may pass null, in which case no action or callback
                 // follows.
                 if (it != null){
                     if (!it.isExternalOffer){
                         // Non-external offers open their link; external ones go through the
                         // provider initializer, and both report as (wasShown, errorMsg) with
                         // errorMsg "" on success.
                         redirectToOfferLink(it, activity,
                             { errorMsg ->
                                 onSpecialRewardProcessCallback(false, errorMsg)
                             },
                             { wasShown ->
                                 onSpecialRewardProcessCallback(wasShown, "")
                             }
                         )
                     }
                     else startExternalOffer(it, activity, { errorMsg ->
                         onSpecialRewardProcessCallback(false, errorMsg)},
                         { wasShown ->
                             onSpecialRewardProcessCallback(wasShown, "")
                         }
                     )
                 }
             }
            return specialOfferSheet
         }
        return null
    }

     fun redirectToOfferLink(providerInfo: OfferwallProvider, context: FragmentActivity,
                                     errorCallback: (String) -> Unit, wasShown: (Boolean) -> Unit) {
        // A null or empty link reports the error and then wasShown(false), in that order, without
        // opening anything.
        if (providerInfo.offerRedirectionLink.isNullOrEmpty()){
            errorCallback("Redirection link is empty.")
            wasShown(false)
            return
        }
        contextRef.get()?.let {
            OfferwallLinkOpener.openLink(it,
                providerInfo.offerRedirectionLink!!,
                providerInfo.isLinkSettingsRedirection, errorCallback, wasShown
            )
        }
    }



    fun showPendingRewardSheet(fragmentActivity: FragmentActivity,
                                       pendingRewardOfferDetails: PendingRewardOfferDetails?,
                                        onRewardClaimed: () -> Unit) {
        // A null detail object shows nothing and never calls onRewardClaimed.
        if (pendingRewardOfferDetails != null) {
            if (pendingRewardSheet != null && pendingRewardSheet?.dialog?.isShowing == true) {
                pendingRewardSheet?.dialog?.dismiss()
            }
            pendingRewardSheet = OfferwallBottomSheetPendingRewardDetails.newInstance(pendingRewardOfferDetails, onRewardClaimed)
            // Shown under the tag "pendingReward" after any previous pending-reward sheet has been
            // dismissed.
            pendingRewardSheet?.show(fragmentActivity.supportFragmentManager, "pendingReward")
        }
    }

    fun requestOfferwallUi(lifecycleOwner: LifecycleOwner) {
        // Launched in the caller's lifecycleScope, so the emit is cancelled if that owner is
        // destroyed first; the home fragment is built with that same owner.
        lifecycleOwner.lifecycleScope.launch {
            OfferwallLibBuilder.getLibStateFlow().emit(
                OfferwallLibState.OnOfferwallLibAvailable(
                    LoadingState.COMPLETED,
                    OfferwallHomeFragment.newInstance(lifecycleOwner)
                )
            )
        }
    }

    fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return this
    }

}
