/*
 * Wraps suspending Retrofit calls so callers get a model back instead of an Exception. A
 * successful response with a body is returned as is. Every other outcome becomes an Error model
 * whose title and text come from ResponseHandler, looked up either by HTTP code or by the caught
 * exception. safeApiCall serves single-object results and safeApiCallList serves list results, and
 * both follow the same path.
 */
package com.app.development.cyber.girl.shared.network.data

import com.app.development.cyber.girl.utility.DebugOrDevModeOnException
import retrofit2.Response
import javax.net.ssl.SSLHandshakeException

abstract class BaseApiResponse {
    private fun <T> error(errorCode: Int, errorMessage: Pair<String, String>): ObjectBaseModel<T> {
        return ObjectBaseModel.Error(errorCode, errorMessage, null)
    }

    private fun <T> listError(errorCode: Int, errorMessage: Pair<String, String>): ListBaseModel<T> {
        return ListBaseModel.Error(errorCode, errorMessage, null)
    }

    /**
     * A successful call with a null body falls through to the error path with the HTTP code, so a
     * 204 with no body returns an Error with code 204.
     */
    suspend fun <T> safeApiCall(apiCall: suspend () -> Response<ObjectBaseModel<T>>): ObjectBaseModel<T> {
        try {
            val response = apiCall.invoke()

            if (response.isSuccessful) {
                val body = response.body()

                body?.let {
                    return it

                }
            }
            return error(response.code(), ResponseHandler.getErrorMessage(response.code()))
        } catch (exception: Exception) {
            // SSL handshake failures and DebugOrDevModeOnException map to 499, and any other
            // exception maps to 400, so callers can tell the two apart by code.
            if (exception is SSLHandshakeException|| exception is DebugOrDevModeOnException) { // Handle SSL handshake failure or debug/dev mode
                return error(499, ResponseHandler.handleErrorResponse(exception))
            } else { // Handle other exceptions
                return error(400, ResponseHandler.handleErrorResponse(exception))
            }
        }
    }

    /**
     * Follows the same success, null-body and exception rules as safeApiCall, but returns
     * ListBaseModel errors.
     */
    suspend fun <T> safeApiCallList(apiCall: suspend () -> Response<ListBaseModel<T>>): ListBaseModel<T> {
        try {
            val response = apiCall.invoke()

            if (response.isSuccessful) {
                val body = response.body()

                body?.let {
                    return it

                }
            }
            return listError(response.code(), ResponseHandler.getErrorMessage(response.code()))
        } catch (exception: Exception) {
            if (exception is SSLHandshakeException || exception is DebugOrDevModeOnException) { // Handle SSL handshake failure or debug/dev mode
                return listError(499, ResponseHandler.handleErrorResponse(exception))
            } else { // Handle other exceptions
                return listError(400, ResponseHandler.handleErrorResponse(exception))
            }
        }
    }
}
