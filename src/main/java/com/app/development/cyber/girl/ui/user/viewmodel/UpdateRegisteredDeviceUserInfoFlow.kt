/*
 * Sends the device user info map through the repository on the IO dispatcher. Emitted values go to
 * DeviceUserInfoCollector, and errors from the request flow go to DeviceUserInfoErrorHandler. Both
 * of them are given onResult.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.model.SessionInfo
import com.app.development.cyber.girl.shared.network.domain.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch

suspend fun UserViewModel.updateRegisteredDeviceUserInfoFlow(map: Map<String, Any>, onResult: (SessionInfo?) -> Unit) {
    UserRepository.updateRegisteredDevicesUserInfo(
        map = map,
        networkDispatcher = Dispatchers.IO
    ).catch { DeviceUserInfoErrorHandler(onResult)() }.collect(DeviceUserInfoCollector(onResult, this))
}
