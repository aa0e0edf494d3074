/*
 * Passes the parameter map unchanged to the API client's registerDevice and returns the raw
 * Retrofit Response, so status handling is left to callers such as registerDeviceFlow.
 */
package com.app.development.cyber.girl.shared.network.domain

import com.app.development.cyber.girl.shared.model.SessionInfo
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import retrofit2.Response

suspend fun registerDeviceRequest(param:Map<String,Any>):Response<ObjectBaseModel<SessionInfo>>{
    return UserRepository.appUrlApiClient.registerDevice(param)
}
