/*
 * Describes a paged list envelope: Gson fills the page counters and the result list, and Error
 * builds a failed instance in code.
 */
package com.app.development.cyber.girl.shared.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ListBaseModel<T>(data: List<T>?) : BaseModel(0, "Something went wrong", errorType = "Error" to "Something went wrong") {
    /**
     * The page counters have private setters, so only deserialization changes them.
     */
    @SerializedName(value="current_page")
    var currentPage: Int = 0
        private set

    @SerializedName(value="total_page")
    var totalPage: Int = 0
        private set

    @SerializedName(value="total_records")
    var totalRecords: Int = 0
        private set

    @SerializedName(value="result")
    var data: List<T>? = data

    /**
     * Puts the pair's first value in errorTitle and its second in message and sets code, while
     * errorType keeps the default pair.
     */
    class Error<T>(errorCode: Int, errorMessage: Pair<String, String>, data: List<T>?) : ListBaseModel<T>(data) {
        init {
            this.errorTitle = errorMessage.first
            this.message = errorMessage.second
            this.code = errorCode
        }
    }

}
