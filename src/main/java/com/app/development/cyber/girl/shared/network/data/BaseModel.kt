/*
 * Holds the common status fields Gson maps from a response envelope. errorType has no default, so
 * code that builds a BaseModel must pass a title and message pair.
 */
package com.app.development.cyber.girl.shared.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class BaseModel(
    @SerializedName(value = "statusCode")
    var code:Int=0,
    @SerializedName(value="statusDesc")
    var statusDesc:String = "",
    @SerializedName(value="statusText")
    var message: String? = "",
    var errorType: Pair<String, String>,
    var errorTitle: String? = null,
) {
    /**
     * The private setter means only Gson's reflective deserialization of "status" changes this.
     */
    @SerializedName(value="status")
    var success: Boolean = false
        private set

    val token: String = ""

}
