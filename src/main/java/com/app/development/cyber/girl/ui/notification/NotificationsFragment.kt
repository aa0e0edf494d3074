/*
 * Shows a paged list of notifications. It requests them from the view model with an event, and
 * `render` passes the resulting `PagingData` to the adapter once the state reports `COMPLETED` for
 * `GET_NOTIFICATION_STATE`. An error for that type opens a dialog instead. Separately, the
 * adapter's load-state listener switches which of the list, empty and error layouts is visible.
 * `setupAdapter` must run before a completed state is rendered, because `adapterNotification` is
 * `lateinit`.
 */
package com.app.development.cyber.girl.ui.notification

import android.view.Gravity
import abcde.known.unknown.who.ActivityNotificationBinding
import abcde.known.unknown.who.DialogUtils
import abcde.known.unknown.who.NotificationAdapter
import abcde.known.unknown.who.RetryLoadStateAdapter
import abcde.known.unknown.who.ToolbarBinding
import abcde.known.unknown.who.ViewUtils

import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseFragment
import com.app.development.cyber.girl.ui.notification.event.NotificationEvent
import com.app.development.cyber.girl.ui.notification.model.Notification
import com.app.development.cyber.girl.ui.notification.state.NotificationState
import com.app.development.cyber.girl.ui.notification.viewmodel.NotificationViewModel

import kotlinx.coroutines.launch

class NotificationsFragment :
    AdvancedBaseFragment<ActivityNotificationBinding, NotificationEvent, NotificationState, NotificationViewModel>(
        ActivityNotificationBinding::inflate,
        NotificationViewModel::class.java
    ) {
    /**
     * Assigned only inside `setupAdapter` when `mBinding` and `notificationList` are non-null;
     * otherwise any later access throws `UninitializedPropertyAccessException`.
     */
    private lateinit var adapterNotification: NotificationAdapter


    /**
     * Evaluated on each access, so it is null whenever the binding is null.
     */
    override val toolBarBinding: ToolbarBinding? get() = mBinding?.toolbar


    override fun initDATA() {
        mBinding?.root?.let { ViewUtils.applySystemBarInsets(it, true, Gravity.TOP, false) }
        // The notifications do not come back from this call; they arrive later through `render` as
        // part of a `NotificationState`.
        mViewModel.eventHandler.handleEvent(NotificationEvent.RequestNotifications)
    }

    override fun initUI() {
        mBinding?.errorLayout?.let { ViewUtils.hide(it) }
        setupAdapter()
    }

    private fun submitNotifications(data: PagingData<Notification>) {
        lifecycleScope.launch {
            // Paging's `submitData` suspends while this `PagingData` stays current, so it runs in
            // its own coroutine rather than blocking the one started by `render`.
            adapterNotification.submitData(data)
        }
    }

    override fun render(state: NotificationState) {
        lifecycleScope.launch {
            with(state) {
                // `loadingState` is a pair of loading type and loading state; states for any other
                // type are ignored here.
                when (loadingState.first) {
                    AdvanceBaseViewModel.LoadingType.GET_NOTIFICATION_STATE -> {
                        when (loadingState.second) {
                            AdvanceBaseViewModel.LoadingState.COMPLETED -> {
                                mBinding?.emptyLayout?.let { ViewUtils.hide(it) }
                                // A completed state with a null list only hides the empty layout
                                // and submits nothing.
                                notificationList?.let {
                                    submitNotifications(it)
                                }
                            }

                            AdvanceBaseViewModel.LoadingState.ERROR -> {
                                mBinding?.emptyLayout?.let { ViewUtils.hide(it) }
                                // Both callbacks are empty, so the dialog only shows
                                // `errorMessage` and triggers no retry.
                                DialogUtils.showDialog(
                                    this@NotificationsFragment,
                                    title = getString(R.string.error_title),
                                    message = errorMessage,
                                    positiveText = R.string.dialog_positive_button,
                                    onPositiveClick = {},
                                    icon = R.drawable.dialog_icon,
                                    onDismiss = {}
                                )
                            }

                            else -> {

                            }
                        }
                    }

                    else -> {

                    }
                }
            }
        }

    }


    private fun onLoadStateChanged(states: CombinedLoadStates) {
        when {
            // While a page is loading at either end, the visibility of the three layouts is left
            // unchanged.
            states.source.append is LoadState.Loading ||
                    states.source.prepend is LoadState.Loading -> return

            // Example: on the first load `itemCount` is 0, so the empty layout is shown in place
            // of the list; on a refresh with items already shown, the list stays visible.
            states.source.refresh is LoadState.Loading -> {
                // Refreshing (Initial Load)
                if (adapterNotification.itemCount == 0) {
                    mBinding?.notificationList?.let { ViewUtils.hide(it) }
                    mBinding?.errorLayout?.let { ViewUtils.hide(it) }
                    mBinding?.emptyLayout?.let { ViewUtils.show(it) }
                } else {
                    mBinding?.notificationList?.let { ViewUtils.show(it) }
                    mBinding?.errorLayout?.let { ViewUtils.hide(it) }
                    mBinding?.emptyLayout?.let { ViewUtils.hide(it) }
                }
            }

            // Only `source` states are checked, so an error from a remote mediator would not reach
            // this branch.
            states.source.refresh is LoadState.Error -> {
                // Initial Load Error
                mBinding?.emptyLayout?.let { ViewUtils.hide(it) }
                mBinding?.notificationList?.let { ViewUtils.hide(it) }
                mBinding?.errorLayout?.let { ViewUtils.show(it) }
            }

            else -> {
                // Loaded
                mBinding?.notificationList?.let { ViewUtils.show(it) }
                // A finished refresh with zero items still shows the list and hides the empty
                // layout.
                mBinding?.errorLayout?.let { ViewUtils.hide(it) }
                mBinding?.emptyLayout?.let { ViewUtils.hide(it) }

            }
        }
    }

    private fun onHeaderRetry() {
        // No retry action
    }

    private fun onFooterRetry() {
        // No retry action
    }

    private fun observeLoadStates() {
        // Each call registers another listener on the current adapter instance.
        adapterNotification.addLoadStateListener { loadStates ->
            onLoadStateChanged(loadStates)
        }
    }


    private fun setupAdapter() {
        mBinding?.errorLayout?.let { ViewUtils.hide(it) }
        mBinding?.notificationList?.let { ViewUtils.show(it) }
        mBinding?.notificationList?.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(false)
            // A new adapter is created on every call, which replaces any previously submitted
            // data.
            adapterNotification = NotificationAdapter()

            // The `RecyclerView` receives the combined adapter, while `submitData` and the
            // load-state listener keep using `adapterNotification` itself.
            adapter = adapterNotification.withLoadStateHeaderAndFooter(
                header = RetryLoadStateAdapter { onHeaderRetry() },
                footer = RetryLoadStateAdapter { onFooterRetry() }
            )
            observeLoadStates()
        }
    }


}
