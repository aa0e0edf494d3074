/*
 * Sends feedback on the IO dispatcher and turns the result into view model events. A thrown error
 * becomes OnApiFailure, and each emitted response goes to FeedbackCollector.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.domain.UserRepository
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class SendFeedbackJob(
    private val map: HashMap<String, Any>,
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke() {
        val flow = UserRepository.sendFeedback(map, Dispatchers.IO)
            .onStart { }
            .onCompletion { }
            .catch { exception ->
                // An exception with no message is sent with an empty one.
                viewModel._state.handleEvent(UserEvents.OnApiFailure(exception.message.orEmpty()))
            }
        val collector = FeedbackCollector(viewModel)
        flow.collect(collector)
    }
}
