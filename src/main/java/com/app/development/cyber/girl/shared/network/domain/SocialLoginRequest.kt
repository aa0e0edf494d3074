/*
 * Passes the login map unchanged to the API client's socialLogin and returns the raw Retrofit
 * Response without checking its status.
 */
package com.app.development.cyber.girl.shared.network.domain

import com.app.development.cyber.girl.shared.model.User
import com.app.development.cyber.girl.shared.network.data.ObjectBaseModel
import retrofit2.Response

suspend fun socialLoginRequest(param:Map<String,Any>):Response<ObjectBaseModel<User>>{
    return UserRepository.appUrlApiClient.socialLogin(param)
}
