/*
 * Shows the offerwall home screen: a pull-to-refresh list of offer sections fed by a shared view
 * model's state flow, and starts offers when items are tapped. initUI binds the config, then
 * either rebuilds the list from the flow's replay cache or asks the view model to load sections.
 * render reacts to each emitted state by its loading-state key: it builds the section adapter
 * once, pushes paged section data into it, and handles offer-start results. Offer-start outcomes
 * come back as fragment results on RESULT_KEY, are reported to the view model and answered with an
 * empty result. Library-wide effects go out through OfferwallLibBuilder's event flow and session
 * reference.
 */
package com.velvera.offerwall.app.ui.home

import abcde.known.unknown.who.OfferwallBaseFragment
import abcde.known.unknown.who.OfferwallExt
import abcde.known.unknown.who.OfferwallItemClickListener
import abcde.known.unknown.who.OfferwallLibFragmentHomeBinding
import abcde.known.unknown.who.OfferwallToolbarConfig
import abcde.known.unknown.who.RecyclerViewExt
import abcde.known.unknown.who.ThemeAttrUtil
import abcde.known.unknown.who.ToastExt
import com.velvera.offerwall.app.ui.offerdetail.OfferwallBottomSheetOfferTransaction.Companion.RESULT_KEY

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velvera.offerwall.app.R
import com.velvera.offerwall.app.builder.OfferwallLibBuilder
import com.velvera.offerwall.app.shared.base.OfferwallAdvanceBaseViewModel
import com.velvera.offerwall.app.shared.model.OfferwallLibEventState
import com.velvera.offerwall.app.shared.model.OfferwallProvider
import com.velvera.offerwall.app.ui.home.adapter.OfferwallSectionAdapter
import com.velvera.offerwall.app.ui.home.event.OfferwallConfigEvent
import com.velvera.offerwall.app.ui.home.model.OfferwallSectionInfo
import com.velvera.offerwall.app.ui.home.state.OfferwallConfigState
import com.velvera.offerwall.app.ui.home.viewmodel.OfferwallConfigViewModel
import com.velvera.offerwall.app.utility.OfferwallViewUtil

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Acts as the click listener for its adapter and binding, and as the refresh listener for
 * colContainer; the view binding is inflated by the base fragment.
 */
class OfferwallHomeFragment : OfferwallBaseFragment<OfferwallLibFragmentHomeBinding>(OfferwallLibFragmentHomeBinding::inflate),
    OfferwallItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to the view model store owner from libBaseReference when one exists, else to the
     * hosting activity, so the state outlives this fragment; that is what lets
     * loadOfferwallContent reuse sections from the replay cache.
     */
    private val viewModel by viewModels<OfferwallConfigViewModel>(
        ownerProducer = {
            OfferwallLibBuilder.libBaseReference?.get()?.getViewModelStoreOwner() ?: requireActivity()
        }
    )
    /**
     * Set only in setupSectionAdapter; onRefresh clears the list's adapter but not this field, so
     * section updates reach the old instance until a new listing completes.
     */
    private var sectionAdapter: OfferwallSectionAdapter? = null
    private var lifecycleOwner: LifecycleOwner? = null

    companion object {
        /**
         * Creates the fragment and sets lifecycleOwner on the instance directly, not through
         * arguments.
         */
        fun newInstance(lifecycleOwner: LifecycleOwner): OfferwallHomeFragment {
            val f = OfferwallHomeFragment()
            f.lifecycleOwner = lifecycleOwner
            return f
        }
    }

    override fun toolbarConfig(): OfferwallToolbarConfig? = null

    /**
     * Registers both listeners: the state collector that drives render and the fragment-result
     * listener for offer transactions.
     */
    override fun initDATA() {
        observeApiResponse()
        observeTransactionUpdates()
    }

    private fun observeApiResponse() {
        // Collection is bound to the fragment's lifecycleScope, not the view's lifecycle, so
        // render can run when the view is not active; that is why its list updates check
        // isFragmentActive. render does not suspend, so collectLatest never cuts one short.
        lifecycleScope.launch {
            viewModel.offerwallContentState.collectLatest { state ->
                render(state)
            }
        }
    }

    private fun observeTransactionUpdates() {
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // any result set under RESULT_KEY in the activity arrives here, and the listener goes away
        // when this fragment is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            RESULT_KEY, this
        ) { key, bundle ->
            when(key) {
                RESULT_KEY -> {
                    // The start key carries the provider as a Parcelable; a missing provider skips
                    // the report, but the empty reply is still sent.
                    if (bundle.containsKey("action_type_offer_start")) {
                        val providerData = bundle.getParcelable<OfferwallProvider>("action_type_offer_start")
                        if (providerData != null) {
                            // VELVERA_APP_OFFER providers report through startOffer. Every other
                            // offer type reports through startServerSideOffer.
                            if (providerData.offerType == OfferwallProvider.ProviderType.VELVERA_APP_OFFER)
                                viewModel.offerwallContentState.handleEvent(OfferwallConfigEvent.StartOfferReport(providerData))
                            else
                                viewModel.offerwallContentState.handleEvent(OfferwallConfigEvent.StartServerSideOfferReport(providerData))
                        }
                        sendTransactionResult()
                    } else if (bundle.containsKey("action_type_offer_complete")) {
                        // Completion is not reported to the view model; it only tells library
                        // listeners that earnings changed before replying.
                        OfferwallLibBuilder.eventFlow.tryEmit(OfferwallLibEventState.OnOfferwallEarningUpdates)
                        sendTransactionResult()
                    }
                }
            }
        }
    }

    /**
     * Replies on the same key with a bundle holding only action_type_empty. Since this fragment is
     * the listener for RESULT_KEY on that manager, the reply comes back to
     * observeTransactionUpdates, matches neither action key and does nothing.
     */
    fun sendTransactionResult() {
        val result = Bundle().apply {
            putBoolean("action_type_empty", true)
        }
        requireActivity().supportFragmentManager.setFragmentResult(RESULT_KEY, result)
    }

    /**
     * loadingState pairs a string naming the operation with its LoadingState. Only the four keys
     * below are handled, and any other key leaves the screen unchanged.
     */
    fun render(state: OfferwallConfigState) {
        when(state.loadingState.first) {
            "SECTION_LISTING" -> {
                if (state.loadingState.second == OfferwallAdvanceBaseViewModel.LoadingState.COMPLETED) {
                    if (isFragmentActive()) {
                        // This stamp is the start time onRefresh measures against before it allows
                        // a reload.
                        OfferwallLibBuilder.sessionReference.get()?.contentStartedFromMills = System.currentTimeMillis()
                        // Has effect only for the first listing; once the list holds an adapter,
                        // later listings are ignored until onRefresh clears it.
                        setupSectionAdapter(state.sectionContent)
                    }
                }
            }
            "SECTION_CONTENT" -> {
                when(state.loadingState.second) {
                    OfferwallAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        // pagingSectionData pairs a section with optional paging data: with data,
                        // onSetData hands the pages to the adapter; without it, onRefreshData is
                        // called for that section alone.
                        state.pagingSectionData.let { sectionData ->
                            if (sectionData != null) {
                                if (isFragmentActive()) {
                                    // Each completed section stops the refresh spinner, even while
                                    // other sections are still loading.
                                    getMBinding().colContainer.isRefreshing = false
                                    if (sectionData.second != null)
                                        sectionAdapter?.onSetData(
                                            sectionData.first,
                                            sectionData.second!!
                                        )
                                    else
                                        sectionAdapter?.onRefreshData(sectionData.first)
                                    // Matching is by name against the last listed section. With
                                    // sections A, B, C, completing A or B leaves refresh disabled,
                                    // and completing C enables it whether or not B has finished.
                                    val sectionName = sectionData.first.sectionName
                                    // The pull-to-refresh comes back once the last section has loaded
                                    if (sectionName != null && sectionName == state.sectionContent?.last()?.first?.sectionName)
                                        (getMBinding().colContainer).isEnabled = true
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
            "startOffer" -> {
                when(state.loadingState.second) {
                    OfferwallAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        OfferwallLibBuilder.log("StartOfferLink", "${state.startOfferDetails?.second?.offerLink}")
                        val startProvider = state.startOfferDetails?.first
                        if (startProvider != null) {
                            // The link and the settings flag are written onto the provider from
                            // state before both the session's updateOfferItem and the redirect
                            // read it.
                            startProvider.offerRedirectionLink = state.startOfferDetails?.second?.offerLink
                            startProvider.isLinkSettingsRedirection = state.startOfferDetails?.second?.linkSettingsRedirection ?: false
                            OfferwallLibBuilder.sessionReference.get()?.updateOfferItem(startProvider)
                            // The first lambda receives an error message and shows it in a dialog;
                            // the trailing lambda hides the progress bar.
                            OfferwallLibBuilder.redirectToOfferLink(
                                startProvider,
                                requireActivity(),
                                {
                                    alertDialogLoadingError(
                                        title = getString(R.string.offerwall_failed_to_load),
                                        message = it
                                    )
                                }) {
                                hideProgressBar()
                            }
                        } else {
                            // COMPLETED without a provider is treated as a failure with a fixed
                            // message.
                            hideProgressBar()
                            alertDialogLoadingError(
                                title = getString(R.string.offerwall_failed_to_load),
                                message = "Failed to load offer, please check back later."
                            )
                        }
                        // Reset after both branches, so a re-collected COMPLETED state does not
                        // redirect to the same offer again.
                        viewModel.offerwallContentState.handleEvent(OfferwallConfigEvent.ResetStartItem)
                    }
                    OfferwallAdvanceBaseViewModel.LoadingState.PROCESSING -> {
                        // Progress stays on screen until COMPLETED or ERROR arrives for this key.
                        showProgressBar(true)
                    }
                    OfferwallAdvanceBaseViewModel.LoadingState.ERROR -> {
                        hideProgressBar()
                        alertDialogLoadingError(
                            title = getString(R.string.offerwall_failed_to_load),
                            message = state.errorMessage
                        )
                        // Reset like COMPLETED, so a replayed failure is not shown again.
                        viewModel.offerwallContentState.handleEvent(OfferwallConfigEvent.ResetStartItem)
                    }
                    else -> {}
                }
            }
            "startServerSideOffer" -> {
                // Handled step for step like startOffer, including the reset after COMPLETED and
                // ERROR.
                when(state.loadingState.second) {
                    OfferwallAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                        OfferwallLibBuilder.log("StartOfferLink", "${state.startOfferDetails?.second?.offerLink}")
                        val startProvider = state.startOfferDetails?.first
                        if (startProvider != null) {
                            startProvider.offerRedirectionLink = state.startOfferDetails?.second?.offerLink
                            startProvider.isLinkSettingsRedirection = state.startOfferDetails?.second?.linkSettingsRedirection ?: false
                            OfferwallLibBuilder.sessionReference.get()?.updateOfferItem(startProvider)
                            OfferwallLibBuilder.redirectToOfferLink(
                                startProvider,
                                requireActivity(),
                                {
                                    alertDialogLoadingError(
                                        title = getString(R.string.offerwall_failed_to_load),
                                        message = it
                                    )
                                }) {
                                hideProgressBar()
                            }
                        } else {
                            hideProgressBar()
                            alertDialogLoadingError(
                                title = getString(R.string.offerwall_failed_to_load),
                                message = "Failed to load offer, please check back later."
                            )
                        }
                        viewModel.offerwallContentState.handleEvent(OfferwallConfigEvent.ResetStartItem)
                    }
                    OfferwallAdvanceBaseViewModel.LoadingState.PROCESSING -> {
                        showProgressBar(true)
                    }
                    OfferwallAdvanceBaseViewModel.LoadingState.ERROR -> {
                        hideProgressBar()
                        alertDialogLoadingError(
                            title = getString(R.string.offerwall_failed_to_load),
                            message = state.errorMessage
                        )
                        // Reset like COMPLETED, so a replayed failure is not shown again.
                        viewModel.offerwallContentState.handleEvent(OfferwallConfigEvent.ResetStartItem)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Builds the adapter only while the list has none, so repeated listings do nothing until
     * onRefresh sets the list's adapter to null; a null list is ignored. The adapter gets this
     * fragment as its click listener, which is how section load requests return through
     * onItemClick with action type 6.
     */
    fun setupSectionAdapter(sectionList: List<Pair<OfferwallSectionInfo, PagingData<OfferwallProvider>>>?) {
        if (sectionList != null) {
            if (getMBinding().listOfferSection.adapter == null) {
                sectionAdapter = OfferwallSectionAdapter(
                    lifecycleScope,
                    getMBinding().listOfferSection,
                    sectionList,
                    this
                )
                getMBinding().listOfferSection.adapter = sectionAdapter
            }
        }
    }

    /**
     * setData must run before loadOfferwallContent, which reads moduleConfig and sectionConfig
     * from getMBinding().data.
     */
    override fun initUI() {
        getMBinding().setLibConfig(OfferwallLibBuilder.libConfig)
        getMBinding().setThemeValue(
            ThemeAttrUtil.valueFromAttr(getMBinding().root, R.attr.offerwallThemeValue)
        )
        getMBinding().setListener(this)
        getMBinding().setData(OfferwallLibBuilder.getConfig())

        getMBinding().colContainer.setOnRefreshListener(this)
        loadOfferwallContent()
        setupRecyclerView()
    }

    private fun loadOfferwallContent() {
        val moduleConfig = getMBinding().data?.moduleConfig
        // A null module config takes the same path as maintenance mode.
        if (moduleConfig != null && !moduleConfig.isLibUnderMaintenance) {
            // Reuse the cached sections unless a reload was requested
            if (!viewModel.offerwallContentState.replayCache.first().sectionContent.isNullOrEmpty() && !OfferwallLibBuilder.forceReload) {
                // The cached path enables pull-to-refresh at once, since no section load is
                // pending.
                getMBinding().colContainer.isEnabled = true
                setupSectionAdapter(viewModel.offerwallContentState.replayCache.first().sectionContent)
                return
            }
            // Stays disabled until render sees the last section complete.
            getMBinding().colContainer.isEnabled = false
            viewModel.offerwallContentState.handleEvent(OfferwallConfigEvent.UpdateLoadingSectionsEvent(
                true, getMBinding().data?.sectionConfig!!
            ))
            // Cleared only after a load is requested, so the next visit reuses the cache unless
            // forceReload is set again.
            OfferwallLibBuilder.forceReload = false
            return
        }
        // No module config or the library is under maintenance
        OfferwallExt.hide(getMBinding().listOfferSection)
        getMBinding().colContainer.isRefreshing = false
        // The icon is null when the fragment has no context.
        val maintenanceIcon = context?.let { ThemeAttrUtil.drawableFromAttr(it, R.attr.offerwallMaintenanceIcon) }
        showMaintenanceView(
            maintenanceIcon,
            getMBinding().data?.moduleConfig?.maintenanceModeTitle,
            getMBinding().data?.moduleConfig?.maintenanceModeDesc
        )
    }

    /**
     * Called from initUI after loadOfferwallContent, so an adapter may already be attached when
     * the layout manager is set.
     */
    fun setupRecyclerView() {
        getMBinding().listOfferSection.apply {
            RecyclerViewExt.configure(this)
            layoutManager = LinearLayoutManager(requireContext())
            setItemViewCacheSize(6)
            setHasFixedSize(false)
        }
    }

    /**
     * With no session stamp the current time is used, so the elapsed value is about zero and the
     * refresh is refused. Otherwise a reload runs only when elapsedSince reports more than 30
     * since the last completed listing.
     */
    override fun onRefresh() {
        val contentStartedFromMills = OfferwallLibBuilder.sessionReference.get()?.contentStartedFromMills ?: System.currentTimeMillis()
        if (OfferwallExt.elapsedSince(contentStartedFromMills) > 30) {
            getMBinding().colContainer.isEnabled = false
            // Dropping the adapter lets setupSectionAdapter build a fresh one when the new listing
            // completes, and every section is marked as loading again.
            getMBinding().listOfferSection.adapter = null
            getMBinding().data?.sectionConfig?.forEach { section ->
                section.isContentLoading = true
            }
            getMBinding().data?.sectionConfig?.let { sectionConfig ->
                viewModel.offerwallContentState.handleEvent(OfferwallConfigEvent.UpdateLoadingSectionsEvent(
                    true, sectionConfig
                ))
            }
        } else {
            // A refused refresh stops the spinner and shows the time of the last listing in the
            // toast.
            getMBinding().colContainer.isRefreshing = false
            ToastExt.showToast(this, getString(R.string.offerwall_refresh_wait_message, OfferwallViewUtil.formatDate(
                contentStartedFromMills, "dd/MM/yyyy hh:mm aa")))
        }
    }

    /**
     * Only the close view is handled: the exit event is emitted and this fragment does nothing
     * more itself.
     */
    override fun onClick(view: View?) {
        if (view == getMBinding().dividerTop.imvCloseView) {
            OfferwallLibBuilder.eventFlow.tryEmit(OfferwallLibEventState.OnOfferwallExitTrigger)
        }
    }

    override fun onItemClick(view: View?, position: Int?, actionType: Int?, vararg objects: Any?) {
        when(actionType) {
            // Section adapter request: objects[0] is the section and objects[1] tells whether it
            // is the last one, which later decides when refresh is enabled again.
            6 -> {
                run loader@ {
                    // Section Adapter
                    if (objects[0] is OfferwallSectionInfo) {
                        val itemSection = objects[0] as OfferwallSectionInfo
                        val isLast = objects[1] as Boolean
                        this.lifecycleScope.launch {
                            OfferwallLibBuilder.log("SectionLoad", "${itemSection.sectionName}")
                            viewModel.offerwallContentState.handleEvent(OfferwallConfigEvent.UpdateSingleSectionEvent(
                                true, itemSection, isLast
                            ))
                        }
                    }
                }
            }
            // Offer tap: external offers start through the library directly, and all others go
            // through the reward transaction, whose results come back on RESULT_KEY.
            1 -> {
                run startAction@ {
                    val item = objects[0]
                    if (item is OfferwallProvider) {
                        if (item.isExternalOffer) {
                            showProgressBar(true)
                            // Both callbacks run inside lifecycleScope, so they do nothing once
                            // the fragment is destroyed. On failure the progress bar is hidden,
                            // the failure is emitted and a dialog is shown; on success the start
                            // event is emitted only when the flag is true, and the progress bar is
                            // always hidden.
                            OfferwallLibBuilder.startExternalOffer(
                                item, requireActivity(),
                                {
                                    // The failure handling runs in this fragment's scope, so it
                                    // is dropped once the fragment is destroyed.
                                    this.lifecycleScope.launch {
                                        hideProgressBar()
                                        OfferwallLibBuilder.eventFlow.tryEmit(
                                            OfferwallLibEventState.OnOfferwallStartOfferFailed(item, it)
                                        )
                                        alertDialogLoadingError(
                                            title = getString(R.string.offerwall_failed_to_load),
                                            message = it
                                        )
                                    }
                                },
                                { isLoadingOfferStartReport ->
                                    this.lifecycleScope.launch {
                                        if (isLoadingOfferStartReport)
                                            OfferwallLibBuilder.eventFlow.tryEmit(
                                                OfferwallLibEventState.OnOfferwallStartOffer(item)
                                            )
                                        hideProgressBar()
                                    }
                                })
                        } else {
                            // A fragment manager that has saved its state cannot accept new
                            // transactions, so taps are ignored while the activity is finishing or
                            // its state is saved.
                            if (!requireActivity().isFinishing && !requireActivity().supportFragmentManager.isStateSaved) {
                                OfferwallLibBuilder.eventFlow.tryEmit(
                                    OfferwallLibEventState.OnOfferwallStartOffer(item)
                                )
                                triggerOfferwallRewardTransaction(
                                    requireActivity().supportFragmentManager, item
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs only once the list has content: a pending retryStartItem reopens its transaction,
        // and otherwise the library checks for failed providers. retryStartItem is not cleared
        // here.
        if (getMBinding().listOfferSection.adapter != null) {
            if (OfferwallLibBuilder.sessionReference.get()?.retryStartItem != null) {
                OfferwallLibBuilder.sessionReference.get()?.retryStartItem?.let {
                    triggerOfferwallRewardTransaction(
                        requireActivity().supportFragmentManager, it
                    )
                }
            } else
                OfferwallLibBuilder.libBaseReference?.get()?.checkForFailedProviders()
        }
    }

}
