/*
 * Passes the feedback map unchanged to the API client's sendFeedback and returns the raw Retrofit
 * Response for the caller, such as sendFeedbackFlow, to interpret.
 */
package com.app.development.cyber.girl.shared.network.domain

import com.app.development.cyber.girl.shared.network.data.BaseModel
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import retrofit2.Response

 suspend fun sendFeedbackRequest(param:Map<String,Any>):Response<ObjectBaseModel<BaseModel>>{
    return UserRepository.appUrlApiClient.sendFeedback(param)
}
