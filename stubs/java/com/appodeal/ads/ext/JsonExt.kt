// Stand-in for the Appodeal SDK's JSON builder extension (not served here).
package com.appodeal.ads.ext

import org.json.JSONObject

class JsonObjectBuilder(private val json: JSONObject) {
    fun hasValue(key: String, value: Any?) {
        json.put(key, value)
    }
}

fun jsonObject(block: JsonObjectBuilder.() -> Unit): JSONObject = JSONObject().also { JsonObjectBuilder(it).block() }
