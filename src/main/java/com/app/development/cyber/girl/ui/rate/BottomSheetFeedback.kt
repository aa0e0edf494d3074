/*
 * Shows a bottom sheet where the user enters an email and a message and sends them as feedback
 * through UserViewModel. A send click first validates the inputs, then posts a SendFeedback event;
 * the view model's state stream is collected in setupViews and passed to render, which drives the
 * loading UI and the outcome. On success the result goes either to the listener set by newInstance
 * or, when there is none, to the activity's fragment manager before navigating up. Closing the
 * sheet reports false to the listener.
 */
package com.app.development.cyber.girl.ui.rate

import abcde.known.unknown.who.BaseBottomSheetFragment
import abcde.known.unknown.who.BottomSheetFeedbackBinding
import abcde.known.unknown.who.DialogHelper
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.Validator
import abcde.known.unknown.who.ViewUtils
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.showAlertDialog
import abcde.known.unknown.who.textValue

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.ui.user.event.UserEvents
import com.app.development.cyber.girl.ui.user.state.UserState
import com.app.development.cyber.girl.ui.user.viewmodel.UserViewModel

import kotlinx.coroutines.launch

class BottomSheetFeedback : BaseBottomSheetFragment<BottomSheetFeedbackBinding>(BottomSheetFeedbackBinding::inflate, true, true, false), View.OnClickListener {

    companion object {
        /**
         * The listener is set straight on the instance, so only sheets built here report through
         * the callback path.
         */
        fun newInstance(listener: ((Boolean) -> Unit)): BottomSheetFeedback {
            val fragment = BottomSheetFeedback()
            fragment.listener = listener
            return fragment
        }
    }

    private val viewModel: UserViewModel by viewModels()
    /**
     * Stays null when the sheet is created any other way, such as by navigation; render checks it
     * to pick how success is reported.
     */
    private var listener: ((Boolean) -> Unit)? = null
    /**
     * PROCESSING and COMPLETED are handled only for the tag "sendMessageEstablished". ERROR is
     * handled whatever the tag is.
     */
    private fun render(state: UserState) {
        lifecycleScope.launch {
            when (state.loadingState.status) {
                AdvanceBaseViewModel.LoadingState.PROCESSING -> {
                    when (state.loadingState.tag) {
                        "sendMessageEstablished" -> {
                            showLoading(true)
                        }

                        else -> Unit
                    }
                }

                AdvanceBaseViewModel.LoadingState.COMPLETED -> {
                    when (state.loadingState.tag) {
                        "sendMessageEstablished" -> {
                            showLoading(false)
                            // With a listener, the sheet reports true and dismisses itself.
                            // Without one, the sheet leaves through navigateUp instead.
                            if (listener != null) {
                                listener?.invoke(true)
                                dismiss()
                            } else {
                                // Without a listener the result goes back through the fragment result API
                                val result = Bundle()
                                result.putBoolean("feedback_given", true)
                                requireActivity().supportFragmentManager.setFragmentResult(
                                    "intent_type",
                                    result
                                )
                                findNavController().navigateUp()
                            }
                        }

                        else -> Unit
                    }
                }

                // Resets the loading UI first so the send button can be used again after the
                // dialog closes. The dialog callbacks are empty, so closing it only hides it.
                AdvanceBaseViewModel.LoadingState.ERROR -> {
                    showLoading(false)
                    showAlertDialog(
                        title = getString(R.string.error_title),
                        message = state.errorMessage,
                        icon = R.drawable.ic_error,
                        positiveButtonText = R.string.ok,
                        onPositiveClick = {

                        },
                        onDismiss = {

                        }
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * The send button stays disabled from PROCESSING until COMPLETED or ERROR, so no further send
     * clicks can be made while a request is running.
     */
    private fun showLoading(isShow: Boolean) {
        if (isShow) {
            requireBinding().progressView.show()
            requireBinding().btnSend.setEnabled(false)
            requireBinding().btnSend.setText(getString(R.string.sending))
        } else {
            requireBinding().progressView.hide()
            requireBinding().btnSend.setEnabled(true)
            requireBinding().btnSend.setText(getString(R.string.send))
        }
    }

    private fun submitFeedback() {
        // When no user is stored, the sender name is an empty string.
        val user = SettingsManager.currentUser()
        val fromName = user?.name ?: ""
        // The email field's text is passed in the subject position of SendFeedback.
        val subject = requireBinding().edtEmail.text.toString()
        val message = requireBinding().edtMessage.text.toString()
        viewModel.eventHandler.handleEvent(
            UserEvents.SendFeedback(
                fromName,
                subject,
                message
            )
        )
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast is shown. For example,
     * an invalid email with an empty message shows only the email error.
     */
    private fun validateInputs(): Boolean {
        return when {
            !Validator.isValidEmail(requireBinding().edtEmail.textValue()) -> {
                val emailError = getString(R.string.error_invalid_email)
                DialogHelper.showToast(this, emailError)
                false
            }

            Validator.isEmptyText(requireBinding().edtMessage.text.toString()) -> {
                val messageError = getString(R.string.error_empty_message)
                DialogHelper.showToast(this, messageError)
                false
            }

            else -> {
                true
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        // The binding routes the sheet's clicks to onClick below.
        requireBinding().setClickListener(this)
        lifecycleScope.launch {
            // Every state the event handler emits goes through render for as long as
            // lifecycleScope is active.
            viewModel.eventHandler.collect { state -> render(state) }
        }
    }

    override fun onClick(v: View?) {
        // The keyboard is hidden on every click, before the click is matched to a button.
        v?.let { ViewUtils.hideKeyboard(it) }
        when (v) {
            requireBinding().btnSend -> {
                if (validateInputs()) {
                    submitFeedback()
                }
            }

            // Close always reports false, and sets no fragment result when the listener is null.
            requireBinding().layoutHeader.btnClose -> {
                listener?.invoke(false)
                dismiss()
            }
        }
    }
}
