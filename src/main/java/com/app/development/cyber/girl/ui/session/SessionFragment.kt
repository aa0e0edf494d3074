package com.app.development.cyber.girl.ui.session

import abcde.known.unknown.who.BaseSessionBinding
import android.view.WindowManager
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseFragment
import com.app.development.cyber.girl.ui.session.builder.SessionActionListeners
import com.app.development.cyber.girl.ui.session.builder.SessionActionListeners.SessionAction
import com.app.development.cyber.girl.ui.session.builder.SessionViewBuilder
import com.app.development.cyber.girl.ui.session.event.SessionEvent
import com.app.development.cyber.girl.ui.session.state.SessionUiState
import com.app.development.cyber.girl.ui.session.viewmodel.SessionConfigViewModel

/**
 * Fragment hosting a session screen whose views are built by [SessionViewBuilder].
 */
class SessionFragment : AdvancedBaseFragment<BaseSessionBinding, SessionEvent, SessionUiState, SessionConfigViewModel>(BaseSessionBinding::inflate,SessionConfigViewModel::class.java), SessionActionListeners {

    /*
    * ViewBuilder instance used to manage session-specific UI components and logic.
    */
    private var viewBuilder: SessionViewBuilder? = null

    /** Keeps the screen on and builds the session view once the binding is available. */
    override fun initDATA() {
        // The flag goes on the host activity's window, so it applies to the whole window, not just
        // this fragment's views.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Without a binding the builder is never created, and the back-press hook and its dialog
        // toggle do nothing.
        val binding = mBinding ?: return
        // This fragment is registered as the action listener, so STOP_CYCLE raised by the builder
        // arrives in onSessionAction.
        viewBuilder = SessionViewBuilder(requireContext(), this, binding).setActionListeners(this)
            .setup()
    }

    /**
     * Processes a session action; [SessionActionListeners.SessionAction.STOP_CYCLE] triggers a back navigation.
     *
     * @param action Dispatched session interaction.
     * @param value Value passed with the action.
     */
    override fun onSessionAction(action: SessionAction?, value: Any?) {
        when (action) {
            // Only STOP_CYCLE acts. Null and every other action are ignored, and value is never
            // read.
            SessionAction.STOP_CYCLE -> performBack()
            else -> {}
        }
    }

    /** No state rendering is needed on this screen. */
    override fun render(state: SessionUiState) {

    }

    /** This screen has no toolbar. */
    override val toolBarBinding = null

    /** Captures the back-press state. */
    override fun initUI() { captureBackPressState() }

    /** Invoked when the fragment is not visible to the user. */
    override fun onPause() {
        super.onPause()
    }

    /** The keep-screen-on flag set in initDATA goes with the session's view. */
    override fun onDestroyView() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    /**
     * Back-press hook; toggles the dialog of the session view builder.
     */
    override fun onSuperBackPressed() { viewBuilder?.toggleDialog() }
}
