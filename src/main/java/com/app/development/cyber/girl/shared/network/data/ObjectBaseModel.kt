/*
 * Describes a single-object envelope whose payload is read from "result". Error builds a failed
 * instance in code.
 */
package com.app.development.cyber.girl.shared.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ObjectBaseModel<T>(data: T?) : BaseModel(0, "Something went wrong", errorType = "Error" to "Something went wrong") {
    @SerializedName(value="result")
    var data: T? = data

    /**
     * Puts the pair's first value in errorTitle and its second in message and sets code, while
     * errorType keeps the default pair.
     */
    class Error<T>(errorCode: Int, errorMessage: Pair<String, String>, data: T?) : ObjectBaseModel<T>(data) {
        init {
            this.errorTitle = errorMessage.first
            this.message = errorMessage.second
            this.code = errorCode
        }
    }
}
