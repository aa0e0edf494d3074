/*
 * Turns each delete-account response into a view-model event. A code of 200 sends
 * OnDeleteUserAccount with the response data, and any other response that carries a message sends
 * OnDeleteUserAccountFailure.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import com.app.development.cyber.girl.shared.network.data.BaseModel
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import com.app.development.cyber.girl.ui.user.event.UserEvents
import kotlinx.coroutines.flow.FlowCollector

class DeleteUserAccountCollector(
    private val viewModel: UserViewModel
) : FlowCollector<ObjectBaseModel<BaseModel>?> {

    /**
     * This method basically handling delete user api response
     * */
    private suspend fun handleResponse(objBaseModel: ObjectBaseModel<BaseModel>?) {
        if (objBaseModel?.code == 200) {
            viewModel._state.handleEvent(
                UserEvents.OnDeleteUserAccount(
                    deleteMessage = objBaseModel.data
                )
            )
        } else if (objBaseModel?.message != null) {
            viewModel._state.handleEvent(
                UserEvents.OnDeleteUserAccountFailure(error = objBaseModel.message!!)
            )
        }
    }

    override suspend fun emit(value: ObjectBaseModel<BaseModel>?) {
        handleResponse(value)
    }
}
