/*
 * Drives the wallet home screen by collecting the view model's state flow and reacting per call
 * name: it toggles loaders and sections, binds data, and sends follow-up events back, such as
 * WithdrawInfoLoaded after info arrives and LoadWithdrawOptions after the country list. Taps from
 * the grid adapter and from the top-three concat adapter both end in selectedProvider, which gates
 * the action button and the withdraw form. Fragment results posted under one key reset the
 * selection, show claim, share or proof dialogs, and may request a reload. triggerApiFlow reaches
 * the view model only through the field initDATA assigns, so until initDATA runs, its null-safe
 * calls send nothing.
 */
package com.velvera.withdrawfunds.ui.home.fragment

import abcde.known.unknown.who.AddProviderAdapter
import abcde.known.unknown.who.ExternalLinkOpener
import abcde.known.unknown.who.OnItemActionListener
import abcde.known.unknown.who.ProofPaymentAdapter
import abcde.known.unknown.who.ProviderOptionSelection
import abcde.known.unknown.who.ItemSpacingDecoration
import abcde.known.unknown.who.Top3OptionSelection
import abcde.known.unknown.who.ToolbarController
import abcde.known.unknown.who.WalletLibFragmentHomeBinding
import abcde.known.unknown.who.countryCode
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.show
import abcde.known.unknown.who.showToast

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvera.withdrawfunds.R
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.shared.base.WalletLibAdvanceBaseViewModel.LoadingState
import com.velvera.withdrawfunds.shared.base.viewbase.WalletLibBaseFragment
import com.velvera.withdrawfunds.shared.model.EarningType
import com.velvera.withdrawfunds.shared.model.WalletLibEventState
import com.velvera.withdrawfunds.shared.views.WalletLibAutoScrollRecyclerView
import com.velvera.withdrawfunds.ui.home.event.WalletLibWithdrawConfigEvent
import com.velvera.withdrawfunds.ui.home.model.WalletLibAppConfig
import com.velvera.withdrawfunds.ui.home.model.WalletLibCountry
import com.velvera.withdrawfunds.ui.home.model.WalletLibProvider
import com.velvera.withdrawfunds.ui.home.state.WalletLibWithdrawConfigState
import com.velvera.withdrawfunds.ui.home.viewmodel.WalletLibWithdrawConfigViewModel
import com.velvera.withdrawfunds.ui.paymentproof.model.WalletLibProofOfPayment
import com.velvera.withdrawfunds.ui.sharerewards.model.WalletLibEarningReward
import com.velvera.withdrawfunds.ui.withdrawtransaction.model.WalletLibTransactionHistory

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements OnItemActionListener so the grid adapter, built with this fragment, reports option
 * taps to onItemAction, while the binding's clickListener routes layout clicks to onClick.
 */
class WalletLibHomeFragment : WalletLibBaseFragment<WalletLibFragmentHomeBinding>(WalletLibFragmentHomeBinding::inflate),
    OnItemActionListener {

    //region Variables
    private var viewModel: WalletLibWithdrawConfigViewModel? = null
    /**
     * The owner whose lifecycle the guards in onClick check: the one passed to newInstance, or this
     * fragment itself when it was built another way (for example recreated by the system).
     */
    private var lifecycleOwner: LifecycleOwner? = this
    /**
     * Set only after a balance check passes in either list. Cleared on a type 3 action and on a
     * country change. The action button reads it, and the claim-result paths hide that button
     * without clearing it.
     */
    private var selectedProvider: WalletLibProvider? = null
    /**
     * Holds the last non-empty country list. It stays null until a getCountryList load completes
     * with entries, and while null the country view tap does nothing.
     */
    private var countries: List<WalletLibCountry>? = null
    //endregion

    //region WalletLibHomeFragment//newInstance
    companion object {
        /**
         * Makes the lifecycle guards in onClick check [lifecycleOwner] instead of this fragment.
         */
        fun newInstance(lifecycleOwner: LifecycleOwner): WalletLibHomeFragment {
            // apply sets the field on the new instance before it is attached, so the onClick
            // guards see the caller's owner from the first click on.
            return WalletLibHomeFragment().apply {
                this.lifecycleOwner = lifecycleOwner
            }
        }

        enum class SharePlatformType {
            INSTAGRAM_POST,
            FACEBOOK_POST,
            INSTAGRAM_STORY,
            FACEBOOK_STORY
        }
    }
    //endregion

    //region WalletLibHomeFragment//registerResultListener
    private fun registerResultListener() {
        // Registered on the activity's fragment manager with this fragment as owner. Results set
        // on that manager reach this listener only while the fragment is at least STARTED; a
        // result set earlier is held and delivered once it is.
        requireActivity().supportFragmentManager.setFragmentResultListener("wallet_result_type_transaction_update", this) { key, bundle ->
            onFragmentResult(key, bundle)
        }
    }
    /**
     * The when takes only the first key present, checked in this order: reward claim, withdraw
     * claim, share pending reminder, proof popup. A bundle with none of these keys is ignored.
     */
    private fun onFragmentResult(key: String, bundle: Bundle) {
        if (key == "wallet_result_type_transaction_update") {
            when {
                bundle.containsKey("action_type_reward_claim") -> {
                    //req.refresh.data
                    showShareRewardClaimedDialog(requireActivity().supportFragmentManager)
                    // Requests withdraw info with the reload flag set, after the dialog call. The
                    // resulting states come back through the collector into handleLoadingState.
                    viewModel?.stateEvents()?.handleEvent(WalletLibWithdrawConfigEvent.LoadWithdrawInfo(true))
                }
                bundle.containsKey("action_type_withdraw_claim") -> {
                    // The amount is the string stored under the key itself. If it is missing, the
                    // selection is still reset and the data reloaded, but no success dialog is
                    // shown.
                    val claimedAmount = bundle.getString("action_type_withdraw_claim")
                    //reset .selection
                    mBinding?.let { bind ->
                        bind.withdrawAdapter?.setSelectedPosition(RecyclerView.NO_POSITION)
                        bind.top3Adapter?.setSelectedPosition(RecyclerView.NO_POSITION)
                        // Clears the highlight in both lists and hides the button.
                        // selectedProvider keeps its old value until a new pick shows the button
                        // and overwrites it.
                        hide(bind.actionButton)
                    }
                    //show claim.success dialog
                    claimedAmount?.let { showClaimSuccessDialog(it) }
                    //req.refresh.data
                    viewModel?.stateEvents()?.handleEvent(WalletLibWithdrawConfigEvent.LoadWithdrawInfo(true))
                }
                // Resets the selection like the withdraw claim case but sends no reload. The
                // transaction is the Parcelable stored under the key, and nothing is shown if it
                // is absent.
                bundle.containsKey("action_type_share_pending_reminder") -> {
                    //get.transactionModel
                    val transactionModel = bundle.getParcelable<WalletLibTransactionHistory>("action_type_share_pending_reminder")

                    //reset .selection
                    mBinding?.let { bind ->
                        bind.withdrawAdapter?.setSelectedPosition(RecyclerView.NO_POSITION)
                        bind.top3Adapter?.setSelectedPosition(RecyclerView.NO_POSITION)
                        hide(bind.actionButton)
                    }
                    //show pending.popup
                    transactionModel?.let {
                        // The value passed to the callback is ignored. Whenever the pending dialog
                        // calls back, the reminder dialog follows, using the config texts where
                        // present and string resources otherwise.
                        showSharePendingDialog(
                            it,
                            requireActivity().supportFragmentManager
                        ){ _ ->
                            //show reminder.popup
                            showDialog(
                                fragmentManager = requireActivity().supportFragmentManager,
                                icon = R.drawable.g,
                                title = WalletLibInitializer.config()?.sharingRewardDialogTitle ?: getString(R.string.r),
                                message = WalletLibInitializer.config()?.sharingRewardDialogDescription,
                                buttonText = WalletLibInitializer.config()?.sharingRewardDialogButtonText ?: getString(R.string.f)
                            )
                        }
                    }
                }
                // Unlike the other cases, this leaves the selection, the button and the data
                // untouched, and only opens the proof details.
                bundle.containsKey("action_type_show_payment_proof_popup") -> {
                    val paymentModel = bundle.getParcelable<WalletLibProofOfPayment>("action_type_show_payment_proof_popup")
                    paymentModel?.let {
                        showProofDetails(it,requireActivity().supportFragmentManager)
                    }
                }
            }
        }
    }
    //endregion

    //region WalletLibHomeFragment//handleState
    private fun handleLoadingState(state: WalletLibWithdrawConfigState) {
        // The loading state is destructured into a call name and a phase. Only three call names
        // are acted on, and any other name or phase reaches an empty branch.
        val (apiKey, loadingState) = state.loadingState

        when (apiKey) {
            "getWithdrawInfo" -> {
                when (loadingState) {
                    LoadingState.COMPLETED -> {
                        mBinding?.infoLoading?.root?.let { hide(it) }
                        hideContainer()
                        // With info present, the content is shown and bound, then
                        // WithdrawInfoLoaded is sent with the state's reload flag. A completed
                        // state without info hides the content and sends nothing.
                        state.withdrawInfo?.let { withdrawInfo ->
                            mBinding?.contentLayout?.let { show(it) }
                            bindAppConfig(withdrawInfo)
                            viewModel?.stateEvents()?.handleEvent(
                                WalletLibWithdrawConfigEvent.WithdrawInfoLoaded(
                                    state.isReloadRequest
                                )
                            )
                        } ?: run {
                            //hide.content
                            mBinding?.contentLayout?.let { hide(it) }
                        }
                    }
                    // The proof group is hidden together with the content. bindProofOfPayments
                    // shows it again only if the next info has proofs.
                    LoadingState.PROCESSING -> {
                        mBinding?.infoLoading?.root?.let { show(it) }
                        mBinding?.contentLayout?.let { hide(it) }
                        mBinding?.proofGroup?.let { hide(it) }

                    }
                    // Every section is hidden behind the error page, and no follow-up event is
                    // sent from here.
                    LoadingState.ERROR -> {
                        mBinding?.infoLoading?.root?.let { hide(it) }
                        mBinding?.contentLayout?.let { hide(it) }
                        showErrorPage(title = getString(R.string.V), message = state.errorMessage)
                        mBinding?.proofGroup?.let { hide(it) }
                        mBinding?.top3Group?.let { hide(it) }
                        mBinding?.optionsGroup?.let { hide(it) }
                    }
                    else -> {}
                }
            }
            "getWithdrawedOptions" -> {
                when (loadingState) {
                    LoadingState.COMPLETED -> {
                        mBinding?.optionsLoading?.root?.let { hide(it) }
                        // Top-three options are applied only when the full list is non-empty. An
                        // empty or null list hides the whole content layout, not just the options
                        // group. WithdrawOptionsLoaded is sent in both cases.
                        if (!state.withdrawOptions.isNullOrEmpty()) {
                            state.withdrawOptions?.let { setWithdrawOptions(it.toMutableList()) }
                            state.top3withdrawOptions?.let { setTop3Options(it.toMutableList()) }
                        } else {
                            //hide.content
                            mBinding?.contentLayout?.let { hide(it) }
                        }
                        viewModel?.stateEvents()?.handleEvent(WalletLibWithdrawConfigEvent.WithdrawOptionsLoaded)
                    }
                    // Only hides the group. The options loader is shown by the country branch or
                    // by a country change, and is hidden again on COMPLETED or ERROR here.
                    LoadingState.PROCESSING -> {
                        mBinding?.optionsGroup?.let { hide(it) }
                    }
                    LoadingState.ERROR -> {
                        mBinding?.optionsLoading?.root?.let { hide(it) }
                        mBinding?.optionsGroup?.let { hide(it) }
                    }
                    else -> {}
                }
            }
            "getCountryList" -> {
                when (loadingState) {
                    // Options are requested after every completed country load, using whatever
                    // country is selected at that point. That is null when nothing matched, or the
                    // earlier pick when the list came back empty.
                    LoadingState.COMPLETED -> {

                        //update.ui
                        state.providerCountries?.let { countryList ->
                            if (countryList.isNotEmpty()) {
                                mBinding?.let {
                                    //select.user.current.country
                                    val userCurrentCountry = countryCode(requireContext()).uppercase()
                                    it.selectedCountry =
                                        countryList.find { country -> country.countryCode == userCurrentCountry }
                                }
                                // Logs the flag of the matched country, or a fixed placeholder
                                // when none matched.
                                WalletLibInitializer.debugLog(
                                    tag = "SelectedCountry",
                                    message = mBinding?.selectedCountry?.countryFlag ?: "<=="
                                )
                                // Replaced only for a non-empty list, so an empty or null result
                                // leaves the picker with the previous countries.
                                countries = countryList.toMutableList()
                            }
                        }
                        //now.try.to.get.withdraw.options
                        viewModel?.stateEvents()?.handleEvent(
                            WalletLibWithdrawConfigEvent.LoadWithdrawOptions(
                                state.isReloadRequest,
                                mBinding?.selectedCountry
                            )
                        )

                    }
                    // Shows the options loader and hides the options. The getWithdrawedOptions
                    // COMPLETED or ERROR branch hides the loader again.
                    LoadingState.PROCESSING -> {
                        WalletLibInitializer.debugLog(
                            tag = "OnReload",
                            message = "True"
                        )
                        mBinding?.optionsGroup?.let { hide(it) }
                        mBinding?.optionsLoading?.root?.let { show(it) }
                    }

                    // A failed country load still requests options, but passes null as the country
                    // instead of the current selection.
                    LoadingState.ERROR -> {
                        mBinding?.optionsGroup?.let { hide(it) }
                        //go.and.try.to.get.options
                        viewModel?.stateEvents()?.handleEvent(
                            WalletLibWithdrawConfigEvent.LoadWithdrawOptions(
                                state.isReloadRequest,
                                null
                            )
                        )
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }
    //endregion

    //region WalletLibHomeFragment//overrideMethods
    override val toolbarController: ToolbarController? = null

    /**
     * Scopes the view model to the store owner returned through the initializer's base reference,
     * falling back to this fragment when the reference or its target is null. An outer owner keeps
     * the same instance and its state across new fragment instances.
     */
    override fun initDATA() {
        viewModel = ViewModelProvider(
            WalletLibInitializer.baseReference()?.get()?.storeOwner() ?: this
        )[WalletLibWithdrawConfigViewModel::class.java]

        // The collector is started before initUI sends any event. Because stateEvents exposes a
        // replay cache, the collector also receives the replayed states first.
        observeApiResponse()
        registerResultListener()
    }

    /**
     * Gives the binding the initializer's config and this fragment as click listener, so layout
     * clicks land in onClick.
     */
    override fun initUI() {
        //region WalletLibHomeFragment//setUpUI
        mBinding?.let { bind ->
            //show.config
            bind.config = WalletLibInitializer.config()
            //set.click.listener
            bind.clickListener = this
        }

        triggerApiFlow()
        setupRecyclerViews()
        setupArrowTouch()
        //endregion
    }
    //endregion

    //region WalletLibHomeFragment//triggerApiFlow
    fun triggerApiFlow() {
        // A withdraw info in the last replayed state means an earlier instance already loaded it.
        // In that case the cached data is painted and then refreshed. Otherwise the content stays
        // hidden and a first fetch without the reload flag is sent.
        viewModel?.stateEvents()?.replayCache?.lastOrNull()?.withdrawInfo?.let {
            //has.conf.so.replace.with.data
            setData()
        } ?: run {
            //no.conf.triggering.fetching
            mBinding?.contentLayout?.let { hide(it) }
            lifecycleScope.launch {
                // The fetch is sent 100 ms after launch from lifecycleScope. If the fragment is
                // destroyed first, the coroutine is cancelled and nothing is sent.
                delay(100)
                viewModel?.stateEvents()?.handleEvent(WalletLibWithdrawConfigEvent.LoadWithdrawInfo(false))
            }
        }
    }
    //endregion

    //region WalletLibHomeFragment//setData
    private fun setData() {
        // Repaints info, options and top-three options from the last replayed state, then sends a
        // reload 150 ms later. The fresh states reach the UI through handleLoadingState.
        lifecycleScope.launch {
            viewModel?.stateEvents()?.replayCache?.lastOrNull()?.let { state ->
                //populate.config.for.ui
                state.withdrawInfo?.let { bindAppConfig(it) }
                //populate.withdraw.options
                state.withdrawOptions?.let { setWithdrawOptions(it.toMutableList()) }
                //populate.top3option
                state.top3withdrawOptions?.let { setTop3Options(it.toMutableList()) }
            }
            delay(150)
            //refresh.for.data
            viewModel?.stateEvents()?.handleEvent(WalletLibWithdrawConfigEvent.LoadWithdrawInfo(true))
        }
    }
    //endregion

    //region WalletLibHomeFragment//bindProofOfPayments
    private val proofPaymentListener = object : WalletLibAutoScrollRecyclerView.RecyclerItemClickListener.OnItemClickListener() {
        // The clicked position goes through positionOf before it indexes currentList. A missing
        // adapter or an unmapped position gives NO_POSITION and opens nothing.
        override fun onItemClick(view: View?, position: Int) {
            lifecycleScope.launch {
                val realPosition = mBinding?.proofAdapter?.positionOf(position) ?: RecyclerView.NO_POSITION
                if (realPosition != RecyclerView.NO_POSITION) {
                    mBinding?.proofAdapter?.currentList?.get(realPosition)?.let { payment ->
                        showProofDetails(payment, requireActivity().supportFragmentManager)
                    }
                }
            }
        }
    }

    /**
     * The adapter is created once, sized from the first non-empty list, and reused afterwards,
     * while the click listener is set again on every bind. Auto-scroll starts one second after
     * submitList commits the list.
     */
    fun bindProofOfPayments(data: WalletLibAppConfig) {
        if (!data.proofOfPayments.isNullOrEmpty()) {
            mBinding?.proofGroup?.let { show(it) }
            // AutoScroll RecyclerView
            if (mBinding?.proofAdapter == null) {
                //create.adapter
                mBinding?.proofAdapter = ProofPaymentAdapter(data.proofOfPayments?.size ?: 0)
            }
            //add.click.listener
            mBinding?.proofRecycler?.setItemClickListeners(proofPaymentListener)
            //submit.list.then.start.auto.scroll.after.delay
            mBinding?.proofAdapter?.submitList(data.proofOfPayments) {
                lifecycleScope.launch {
                    delay(1000)
                    mBinding?.proofRecycler?.startAutoScroll()
                }
            }

        } else {
            //hide.group
            mBinding?.proofGroup?.let { hide(it) }
        }
    }

    //endregion

    //region WalletLibHomeFragment//set.top3.options
    fun setTop3Options(options: List<WalletLibProvider>) {
        // On the first non-empty list, builds the selection adapter plus a one-item add-provider
        // adapter, joined in a ConcatAdapter so the add tile always comes after the options. Later
        // calls only resubmit the options.
        if (options.isNotEmpty()) {
            //show.group
            mBinding?.top3Group?.let { show(it) }
            if (mBinding?.top3Adapter == null) {
                /**
                 * WITH.THE.TOP.3.OPTION.WE.ALSO.SHOW.ADD.PROVIDER.OPTION.IN.LAST.SO.WE.PREPARE.CONCAT.ADAPTER
                 * */
                //prepare.top3.adapter
                mBinding?.top3Adapter = Top3OptionSelection { actionType, adapterPosition, selectedWalletOption ->
                    when(actionType) {
                        // Type 3 clears the pick in both lists. Any other type is treated as a
                        // selection attempt and checked against the balance.
                        3 -> {
                            //empty.provider
                            selectedProvider = null
                            //reset.selection
                            mBinding?.let { bind ->
                                bind.withdrawAdapter?.setSelectedPosition(RecyclerView.NO_POSITION)
                                bind.top3Adapter?.setSelectedPosition(RecyclerView.NO_POSITION)
                                hide(bind.actionButton)
                            }
                        }
                        else -> {
                            //get.user.balance
                            val amount: String =
                                mBinding?.withdrawInfo?.userBalance ?: "0.0"
                            //check.for.user.balance
                            if(amount.toDouble() >= selectedWalletOption.minWithdrawAmount.toDouble()){
                                // Reached only when the bound balance, or "0.0" when no info is
                                // bound, is at least the option's minimum. For example, a balance
                                // of "5.0" against a minimum of 10 shows the toast instead.
                                selectedProvider = selectedWalletOption
                                mBinding?.let { bind ->
                                    bind.top3Adapter?.setSelectedPosition(adapterPosition)
                                    // Selecting in the top-three list clears the grid's highlight,
                                    // so at most one list shows a selection.
                                    bind.withdrawAdapter?.setSelectedPosition(RecyclerView.NO_POSITION)
                                    show(bind.actionButton)
                                }
                            }else{
                                showToast(requireContext(),getString(R.string.j))
                            }
                        }
                    }
                }
                //prepare.extra.adapter
                val addProviderAdapter = AddProviderAdapter { _, _ ->
                    //show.add.provider
                    showAddProviderBottomSheet(requireActivity().supportFragmentManager)
                }

                //submit.dummy.list
                addProviderAdapter.submitList(
                    listOf(
                        WalletLibProvider(
                            paymentProviderLogo = WalletLibInitializer.config()?.addProviderButton,
                            displayName = getString(R.string.wallet_lib_add_provider)
                        )
                    )
                )
                //ADD.PROVIDER.CONCAT.OPTION
                mBinding?.top3Recycler?.adapter = ConcatAdapter(mBinding?.top3Adapter, addProviderAdapter)
            }
            //submit.real.options.if.any
            mBinding?.top3Adapter?.submitList(options)

        } else {
            //hide.group
            mBinding?.top3Group?.let { hide(it) }
        }
    }
    //endregion

    //region WalletLibHomeFragment//setup.withdraw.options
    fun setWithdrawOptions(options: List<WalletLibProvider>) {
        // The grid adapter is created once, with this fragment as its listener, so its taps arrive
        // in onItemAction. An empty list hides only the options group.
        if (options.isNotEmpty()) {
            //show.group
            mBinding?.optionsGroup?.let { show(it) }
            if (mBinding?.withdrawAdapter == null) {
                //prepare.withdraw.adapter
                mBinding?.withdrawAdapter = ProviderOptionSelection(this)
            }
            //submit.real.options
            mBinding?.withdrawAdapter?.submitList(options)
        } else {
            //hide.group
            mBinding?.optionsGroup?.let { hide(it) }
        }
    }
    //endregion

    //region WalletLibHomeFragment//setup.recycler.views
    fun setupRecyclerViews() {
        // The proof list scrolls horizontally with spacing from a dimension resource. The arrow
        // handlers scroll this list sideways.
        mBinding?.proofRecycler?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            addItemDecoration(ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.c)))
        }
        mBinding?.withdrawRecycler?.apply {
            // Three columns with a view cache of six keep two rows of off-screen item views ready
            // for reuse.
            layoutManager = GridLayoutManager(requireContext(), 3)
            addItemDecoration(ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.c)))
            setItemViewCacheSize(6)
            // Tells RecyclerView that item changes don't alter its own size, so updates skip a
            // size relayout.
            setHasFixedSize(true)
        }
        // Uses the same three-column setup as the grid. Its adapter is the ConcatAdapter built in
        // setTop3Options.
        mBinding?.top3Recycler?.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            addItemDecoration(ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.c)))
            setItemViewCacheSize(6)
            setHasFixedSize(true)
        }
    }
    //endregion

    //region WalletLibHomeFragment//setupArrows.views
    @SuppressLint("ClickableViewAccessibility")
    fun setupArrowTouch() {
        //PROOF.RECYCLER.ARROWS
        mBinding?.nextArrow?.setOnTouchListener { view, event ->
            onNextArrowTouch(view, event)
        }
        mBinding?.prevArrow?.setOnTouchListener { view, event ->
            onPrevArrowTouch(view, event)
        }

    }

    /**
     * Touching down pauses auto-scroll. Lifting or cancelling scrolls back by two-thirds of the
     * list width, e.g. 240 px on a 360 px list, then resumes auto-scroll. Returning false leaves
     * the event unconsumed by this listener.
     */
    private fun onPrevArrowTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mBinding?.proofRecycler?.stopAutoScroll()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mBinding?.proofRecycler?.let { recycler ->
                    val distance = (recycler.width / 1.5).toInt()
                    recycler.smoothScrollBy(-distance, 0)
                }
                mBinding?.proofRecycler?.startAutoScroll()
            }
        }
        return false
    }

    /**
     * Mirrors the previous-arrow handler but scrolls forward by the same distance, for example 240
     * px on a 360 px wide list.
     */
    private fun onNextArrowTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mBinding?.proofRecycler?.stopAutoScroll()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mBinding?.proofRecycler?.let { recycler ->
                    val distance = (recycler.width / 1.5).toInt()
                    recycler.smoothScrollBy(distance, 0)
                }
                mBinding?.proofRecycler?.startAutoScroll()
            }
        }
        return false
    }
    //endregion

    //region WalletLibHomeFragment//helper method's
    fun observeApiResponse() {
        WalletLibInitializer.debugLog(
            tag = "Observer",
            message = "set"
        )
        // Collects in lifecycleScope, which lasts until the fragment is destroyed rather than
        // until the view is, so handlers reach views only through mBinding?. collectLatest cancels
        // unfinished work for an older state when a newer one arrives.
        lifecycleScope.launch {
            viewModel?.stateEvents()?.collectLatest { state ->
                handleLoadingState(state)
            }
        }
    }

    /** The claim sheet reads the withdraw info, so a rewarded share reloads it. */
    override fun onShareRewarded() {
        viewModel?.stateEvents()?.handleEvent(WalletLibWithdrawConfigEvent.LoadWithdrawInfo(true))
    }

    /**
     * Shows nothing while the activity's fragment manager is destroyed or has saved state, because
     * committing a dialog then would hit state loss. In that case no earning event is emitted
     * either.
     */
    fun showClaimSuccessDialog(amount: String) {
        if (!requireActivity().supportFragmentManager.isDestroyed &&
            !requireActivity().supportFragmentManager.isStateSaved
        ) {
            // The callback emits WALLET_AMOUNT_CLAIMED with a default-constructed reward through
            // tryEmit, which drops the event if it can't be taken without suspending. The reward
            // popup follows only when showReward is true, and null counts as false.
            showClaimedSuccess(amount, "", requireActivity().supportFragmentManager) { showReward ->
                //notify.wallet.amount.claimed
                WalletLibInitializer.eventFlow().tryEmit(
                    WalletLibEventState.OnWalletEarningUpdates(
                        EarningType.WALLET_AMOUNT_CLAIMED,
                        WalletLibEarningReward()
                    )
                )
                if (showReward == true) {
                    //show reward.popup
                    showDialog(
                        fragmentManager = requireActivity().supportFragmentManager,
                        icon = R.drawable.g,
                        title = WalletLibInitializer.config()?.sharingRewardDialogTitle ?: getString(R.string.r),
                        message = WalletLibInitializer.config()?.sharingRewardDialogDescription,
                        buttonText = WalletLibInitializer.config()?.sharingRewardDialogButtonText ?: getString(R.string.f)
                    )
                }
            }
        }
    }

    /**
     * Stores the info on the binding. The balance checks and the sheets opened from onClick read
     * it back from there.
     */
    fun bindAppConfig(data: WalletLibAppConfig){
        //bind.data
        mBinding?.withdrawInfo = data
        //show.proof.ifAny
        bindProofOfPayments(data)

    }

    override fun onClick(view: View?) {
        when (view) {
            mBinding?.transactionHistoryButton -> {
                // Checks the owner passed to newInstance (this fragment when there was none).
                // Only RESUMED or CREATED proceed; STARTED, INITIALIZED and DESTROYED return.
                if (lifecycleOwner?.lifecycle?.currentState != Lifecycle.State.RESUMED &&
                    lifecycleOwner?.lifecycle?.currentState != Lifecycle.State.CREATED
                ) return
                showTransactionHistory(mBinding?.withdrawInfo, requireActivity().supportFragmentManager)
            }

            // Uses the same owner-state gate as the history button before opening the claim sheet
            // with the bound info.
            mBinding?.claimRewardButton -> {
                if (lifecycleOwner?.lifecycle?.currentState != Lifecycle.State.RESUMED &&
                    lifecycleOwner?.lifecycle?.currentState != Lifecycle.State.CREATED
                ) return
                showClaimRewardBottomSheet(mBinding?.withdrawInfo, requireActivity().supportFragmentManager)
            }

            // Opens nothing when no info is bound or the info has no payment link.
            mBinding?.paymentLinkButton -> {

                mBinding?.withdrawInfo?.seePaymentLink?.let { link ->
                    ExternalLinkOpener.open(requireContext(),link)
                }
            }

            mBinding?.supportButton -> {
                WalletLibInitializer.config()?.supportLink?.let { link ->
                    ExternalLinkOpener.open(requireContext(),link)
                }
            }

            // This sheet has no lifecycle gate and opens even when withdrawInfo is null.
            mBinding?.paymentProofButton -> {
                showPaymentProofBottomSheet(mBinding?.withdrawInfo, requireActivity().supportFragmentManager)
            }

            // Exit is signalled through the initializer's event flow. Nothing in this fragment
            // removes itself.
            mBinding?.toolbar?.closeButton -> {
                //DISMISS
                WalletLibInitializer.eventFlow().tryEmit(WalletLibEventState.OnLibExitTrigger)
            }

            // Returns at once without a selected provider. With warning text, the form opens only
            // from the dialog's button callback and bypasses the lifecycle gate. Without it, the
            // form opens directly once the gate passes.
            mBinding?.actionButton -> {
                selectedProvider ?: return
                //check.for.provider.note
                //show.warning.popup
                if (!selectedProvider?.warningText.isNullOrEmpty()) {
                    showDialog(
                        fragmentManager = requireActivity().supportFragmentManager,
                        title = getString(R.string.i),
                        message = selectedProvider?.warningText,
                        buttonText = getString(R.string.d),
                        onButtonCallback = {
                            showWithdrawForm(
                                walletInfo = mBinding?.withdrawInfo,
                                walletProvider = selectedProvider,
                                fragmentManager = requireActivity().supportFragmentManager
                            )
                        }
                    )
                } else {
                    if (lifecycleOwner?.lifecycle?.currentState != Lifecycle.State.RESUMED &&
                        lifecycleOwner?.lifecycle?.currentState != Lifecycle.State.CREATED
                    ) return
                    showWithdrawForm(
                        walletInfo = mBinding?.withdrawInfo,
                        walletProvider = selectedProvider,
                        fragmentManager = requireActivity().supportFragmentManager
                    )
                }

            }

            // The picker gets a copy of countries. A non-null pick clears the provider, shows the
            // loader and requests options without the reload flag, and a null pick changes
            // nothing.
            mBinding?.countryView -> {
                countries?.toList()?.let { countryList ->
                    showCountrySelection(
                        countryList = countryList,
                        currentSelectedCountry = mBinding?.selectedCountry,
                        fragmentManager = requireActivity().supportFragmentManager
                    ) { country ->
                        //check.country
                        country?.let {
                            //update
                            mBinding?.selectedCountry = it
                            //empty.provider: a pick belongs to the previous country's options
                            selectedProvider = null
                            mBinding?.actionButton?.let { button -> hide(button) }
                            //show.loader
                            mBinding?.optionsLoading?.root?.let { show(it) }
                            //hide.list
                            mBinding?.optionsGroup?.let { hide(it) }
                            // Both groups stay hidden until getWithdrawedOptions completes and a
                            // non-empty list shows them again through setWithdrawOptions and
                            // setTop3Options.
                            mBinding?.top3Group?.let { hide(it) }
                            //get.options.again
                            viewModel?.stateEvents()?.handleEvent(
                                WalletLibWithdrawConfigEvent.LoadWithdrawOptions(
                                    false,
                                    mBinding?.selectedCountry
                                )
                            )
                        }
                    }
                }
            }
        }
    }
    //endregion

    //region WalletLibHomeFragment//recycler.callbacks
    override fun onItemAction(
        view: View?,
        position: Int?,
        actionType: Int?,
        vararg objects: Any?
    ) {
        // Dispatches on the type of the first vararg object. Null and proof items do nothing, and
        // only providers change the selection.
        when(objects[0]){
            null ->{}
            is WalletLibProofOfPayment ->{
                //nothing
            }
            is WalletLibProvider ->{
                when(actionType){
                    // Same deselect as the top-three handler's type 3: clears the provider and
                    // both highlights and hides the button.
                    3 ->{
                        //empty.provider
                        selectedProvider = null
                        //reset.selection
                        mBinding?.let { bind ->
                            bind.withdrawAdapter?.setSelectedPosition(RecyclerView.NO_POSITION)
                            bind.top3Adapter?.setSelectedPosition(RecyclerView.NO_POSITION)
                            hide(bind.actionButton)
                        }
                    }else ->{
                    //get.user.balance
                    val amount: String = mBinding?.withdrawInfo?.userBalance ?: "0.0"
                    //check.for.user.balance
                    if(amount.toDouble() >= (objects[0] as WalletLibProvider).minWithdrawAmount.toDouble()){
                        // A balance of "12.50" against a minimum of 10 passes, since 12.5 >= 10.0.
                        // The grid then highlights the reported position as-is and clears the
                        // top-three highlight.
                        selectedProvider = objects[0] as WalletLibProvider
                        mBinding?.let { bind ->
                            bind.withdrawAdapter?.setSelectedPosition(position)
                            bind.top3Adapter?.setSelectedPosition(RecyclerView.NO_POSITION)
                            show(bind.actionButton)
                        }
                    }else{
                        showToast(requireContext(),getString(R.string.j))
                    }

                }
                }
            }
        }
    }
    //endregion

    //region WalletLibHomeFragment//onFragment.destroyView
    override fun onDestroyView() {
        // The view goes away here, but lifecycleScope lives until onDestroy, so a pending delayed
        // startAutoScroll can still run. It reaches the recycler only through mBinding.
        super.onDestroyView()
        /**
         *
         * WE STOP AUTOSCROLL
         *
         * */
        mBinding?.proofRecycler?.stopAutoScroll()
    }
    //endregion
}
