/*
 * Handles the user-config response. A 200 code with non-null data is saved through SettingsManager
 * before onSuccess runs. Any other response that carries a message becomes an OnApiFailure event.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import abcde.known.unknown.who.SettingsManager
import com.app.development.cyber.girl.shared.model.UserConfig
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.flow.FlowCollector

class GetUserConfigCollector(
    private val onSuccess: () -> Unit,
    private val viewModel: UserViewModel
) : FlowCollector<ObjectBaseModel<UserConfig>?> {

    /**
     * This method basically handling the user config api response
     * */
    private suspend fun handleResponse(objBaseModel: ObjectBaseModel<UserConfig>?) {
        if (objBaseModel?.code == 200) {
            // A 200 response with null data is dropped silently: nothing is saved, onSuccess is
            // not called and no event is sent.
            objBaseModel.data?.let { config ->
                SettingsManager.saveUserConfig(config)
                onSuccess.invoke()
            }
        } else if (objBaseModel?.message != null) {
            viewModel._state.handleEvent(
                UserEvents.OnApiFailure(
                    error = objBaseModel.message!!
                )
            )
        }
    }

    override suspend fun emit(value: ObjectBaseModel<UserConfig>?) {
        handleResponse(value)
    }
}
