/*
 * Turns an error body or a raw response into a BaseModel by parsing JSON with Gson. Any failure
 * along the way is caught and yields a BaseModel whose errorType comes from ResponseHandler.
 */
package com.app.development.cyber.girl.shared.network.data

import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Response

@Suppress("UNCHECKED_CAST")
object ParserHelper {
    fun baseError(error: ResponseBody?): BaseModel {
         return try {
            val gson = Gson()
            // A null body makes the !! throw, and the catch below turns that into a fallback model
            // with code 0.
            val message: BaseModel = gson.fromJson(error!!.charStream(), BaseModel::class.java)
            message
        } catch (e: Exception) {
            BaseModel(errorType = ResponseHandler.handleErrorResponse(e))
        }
    }

    /**
     * For any status other than 200 or 201, the error body is parsed and its code is replaced with
     * the HTTP status.
     */
    fun <T> baseError(response: Response<T>): BaseModel {
        return try {
            val message: BaseModel
            // For 200/201 the body is read back as JSON, and code is always the HTTP status.
            if (response.code() == 200 || response.code() == 201)
                message =
                    Gson().fromJson(Gson().toJsonTree(response.body()), BaseModel::class.java)
                        .also {
                            it.code = response.code()
                        }
            else {
                val gson = Gson()
                // string() consumes the OkHttp body, so it can be read only once. A null body
                // makes fromJson return null, so the next line throws and the catch keeps the HTTP
                // code.
                message = gson.fromJson(response.errorBody()?.string(), BaseModel::class.java)
                message.code = response.code()
            }
            message

        } catch (e: Exception) {
            BaseModel(response.code(), errorType = ResponseHandler.handleErrorResponse(e))
        }
    }
}
