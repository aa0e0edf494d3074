/*
 * JSON helpers: getOrNull turns both an absent key and JSONObject.NULL into Kotlin null, and
 * toJsonArray appends each element's toJson() in list order.
 */
package abcde.known.unknown.who

import org.json.JSONArray
import org.json.JSONObject

internal fun JSONObject.getOrNull(key: String): Any? {
    val value = opt(key)
    return if (value == JSONObject.NULL) null else value
}

internal inline fun <reified T : JsonSerializable> List<T>.toJsonArray(): JSONArray =
    JSONArray().apply { forEach { put(it.toJson()) } }
