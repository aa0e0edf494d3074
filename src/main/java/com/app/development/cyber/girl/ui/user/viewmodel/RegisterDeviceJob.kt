/*
 * Runs device registration on the IO dispatcher, sends thrown errors to RegisterDeviceErrorHandler
 * and sends emitted results to RegisterDeviceCollector along with the afterReferral flag.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.domain.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch

class RegisterDeviceJob(
    private val map: Map<String, Any>,
    private val viewModel: UserViewModel,
    private val afterReferral: Boolean
) {
    suspend operator fun invoke() {
        val flow = UserRepository.registerDevice(map, Dispatchers.IO)
            .catch { RegisterDeviceErrorHandler(viewModel).onError(it) }
        flow.collect(RegisterDeviceCollector(afterReferral, viewModel))
    }
}
