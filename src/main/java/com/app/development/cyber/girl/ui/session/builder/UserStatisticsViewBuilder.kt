package com.app.development.cyber.girl.ui.session.builder

import abcde.known.unknown.who.LifecycleDispatcher
import abcde.known.unknown.who.UserStatisticsBinding
import abcde.known.unknown.who.ViewUtils
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingType
import com.app.development.cyber.girl.shared.model.UserStatistics
import com.app.development.cyber.girl.ui.session.builder.SessionActionListeners.SessionAction
import com.app.development.cyber.girl.ui.session.event.SessionEvent
import com.app.development.cyber.girl.ui.session.viewmodel.SessionConfigViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** View builder showing user statistics during a session and running its session timer. */
open class UserStatisticsViewBuilder(private val mContext: Context, private val mLifecycleOwner: LifecycleOwner, private val mBinding: UserStatisticsBinding) :
    View.OnClickListener, LifecycleOwner, ViewModelStoreOwner {

    /*
    * ViewModel instance for handling session-specific data and events.
    */
    private lateinit var sessionViewModel: SessionConfigViewModel

    /*
     * Listener for handling session actions such as end of session.
     */
    private var sessionListener: SessionActionListeners? = null

    /*
     * Coroutine job for managing the session timer, allowing cancellation when needed.
     */
    private var timerJob: Job? = null

    /*
     * Seconds counted since the last statistics request.
     */
    private var elapsedSeconds: Long = 0

    /*
     * Variable to hold user statistics data, updated during the session.
     */
    private var statistics: UserStatistics? = null

    /*
    * Own ViewModelStore of this builder.
    */
    private val store by lazy { createViewModelStore() }
    /**
     * The store is created lazily on first access, which happens when ViewModelProvider(this) runs
     * in initViewModel.
     */
    override val viewModelStore: ViewModelStore get() = store

    /*
    * Dispatcher that mirrors the host's lifecycle for this builder.
    */
    private val registry = LifecycleDispatcher(mLifecycleOwner)

    /*
    * Lifecycle of this builder, driven by the dispatcher.
    */
    override val lifecycle: Lifecycle get() = registry.lifecycle()

    /*
    * Observer that forwards the host's lifecycle events to the dispatcher.
    */
    private val observer by lazy { createObserver() }

    /**
     * Registering in init forwards host events from construction on. A late addObserver replays
     * the events the host has already passed.
     */
    init {
        mLifecycleOwner.lifecycle.addObserver(observer)
    }

    /**
     * Binds the click listener and initializes the view model.
     */
    private fun initialize() {
        mBinding.setClickHandler(this)
        initViewModel()
    }

    /*
    * Create a lifecycle observer that forwards create, resume, pause, stop and destroy events to the dispatcher.
    */
    private fun createObserver() = LifecycleEventObserver { _, event ->
        when (event) {
            // ON_START and ON_ANY fall to else and are never forwarded to the dispatcher.
            Lifecycle.Event.ON_CREATE -> registry.onCreate()
            Lifecycle.Event.ON_RESUME -> registry.onResume()
            Lifecycle.Event.ON_PAUSE -> registry.onPause()
            Lifecycle.Event.ON_STOP -> registry.onStop()
            Lifecycle.Event.ON_DESTROY -> { registry.onDestroy(); store.clear() }
            else -> {}
        }
    }

    /*
    * Create a new ViewModelStore for session-specific data management.
    */
    private fun createViewModelStore() = ViewModelStore()

    /*
    * Start a timer that tracks the time spent in the session while statistics are loaded.
    */
    private fun startTimer() {
        /*
        * Add a second to the session time, request fresh statistics every 5 seconds, then restart the timer after one second.
        */
        timerJob?.cancel()
        // The job runs in this builder's lifecycleScope, so it follows the lifecycle mirrored from
        // the host.
        timerJob = lifecycleScope.launch {
            // With no statistics yet, the job ends without rescheduling, and ticking resumes only
            // when a completed load calls startTimer.
            statistics?.let { statistics ->
                statistics.totalSpentSessionTime += 1
                // Example: ticks count 1, 2, 3, 4, 5. At 5 a request carrying "5" is sent and the
                // count returns to 0. totalSpentSessionTime still grows every tick.
                elapsedSeconds ++
                if (elapsedSeconds >= 5) {
                    sessionViewModel.eventHandler.handleEvent(SessionEvent.RequestUserStatistics(elapsedSeconds.toString()))
                    elapsedSeconds = 0
                }
                // Each tick starts a fresh job. startTimer cancels the finishing one, so only one
                // tick chain is ever live and cancelTimer stops it.
                delay(1000); startTimer()
            }
        }
    }

    /*
    * Cancel the session timer; called when the session ends.
    */
    private fun cancelTimer()  { timerJob?.cancel() }

    /* Monitor the ViewModel state to react to changes in statistics and loading status. */
    private fun observeUiState() {
        lifecycleScope.launch {
            sessionViewModel.renderState {
                // Only USER_STATE_DATA loading states are handled here; other loading types are
                // ignored.
                when(it.loadingState.first) {
                    /* Update the UI based on the loading state of the user statistics data. */
                    LoadingType.USER_STATE_DATA -> when (it.loadingState.second) {
                        LoadingState.PROCESSING -> showLoading(isLoading = true)
                        LoadingState.COMPLETED -> {
                            showLoading(isLoading = false)
                            // A completed load without data hides the loader but keeps the
                            // previous statistics and timer.
                            it.userStatistics?.let { statistics ->
                                this@UserStatisticsViewBuilder.statistics = statistics
                                // Each fresh result restarts the tick chain. The 5-second requests
                                // therefore keep rescheduling it rather than stacking timers; once
                                // endSession has cancelled it, a late result does not restart it.
                                mBinding.statistics = statistics; if (timerJob?.isCancelled != true) startTimer()
                            }
                        }
                        else -> showLoading(isLoading = false)
                    }
                    else -> {}
                }
            }
        }
    }

    /*
    * Initialize the ViewModel for session-specific data management and request the initial user statistics.
    */
    private fun initViewModel() {
        // Scoped to this builder's own store, this view model is separate from any
        // SessionConfigViewModel held by the fragment.
        sessionViewModel = ViewModelProvider(this)[SessionConfigViewModel::class.java]
        // Observation starts before the first request, so that request's loading states reach the
        // handler.
        observeUiState() /* Starting UI observation for session state changes */
        // At first build elapsedSeconds is 0, so the initial request carries "0".
        sessionViewModel.eventHandler.handleEvent(SessionEvent.RequestUserStatistics(elapsedSeconds.toString(),
        )) /* Requesting the initial statistics */
    }

    /*
    * Build the session view, initializing the necessary components and ensuring that the session is ready for the user to interact with.
    */
    fun build(): UserStatisticsViewBuilder { initialize(); return this }


    override fun onClick(v: View?) {
        // Every click goes through handleClick, including clicks on views other than the end
        // button.
        v?.let(ViewUtils::handleClick)
        if (v == mBinding.actionIcon) endSession()
    }

    /** Stops the session timer, resets the counter and reports the end of the session. */
    fun endSession() {
        // Resetting the count makes a later timer start a fresh 5-second cycle. SESSION_END
        // reaches no one if no listener was set.
        cancelTimer(); elapsedSeconds = 0
        sessionListener?.onSessionAction(SessionAction.SESSION_END)
    }

    /*
    * Set the session listener for handling session-related actions such as ending the session, allowing for proper communication between the view builder and the parent fragment or activity.
    */
    fun setSessionListener(listener: SessionActionListeners): UserStatisticsViewBuilder {
        sessionListener = listener; return this
    }

    /*
    * Show or hide the loading indicator and loading text.
    */
    fun showLoading(isLoading : Boolean){
        if (isLoading) {
            mBinding.progressBar.show()
            ViewUtils.show(mBinding.txtLoading)
        }else{
            ViewUtils.hide(mBinding.progressBar)
            ViewUtils.hide(mBinding.txtLoading)
        }
    }
}
