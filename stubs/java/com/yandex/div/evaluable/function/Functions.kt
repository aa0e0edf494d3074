// Stand-in for DivKit's array and dict function helpers (not served here), under their short names:
// a reads the argument the call points at, d reports a value of the wrong type, i checks a URL.
package com.yandex.div.evaluable.function

import com.yandex.div.evaluable.EvaluableType
import org.json.JSONArray
import org.json.JSONObject

fun a(name: String, args: List<Any?>): Any? = ArrayFunctionsKt.a(name, args)

fun d(name: String, args: List<Any?>, expected: EvaluableType, actual: Any?): Nothing = ArrayFunctionsKt.d(name, args, expected, actual)

object ArrayFunctionsKt {
    /** args[0] is the array and args[1] the index. */
    fun a(name: String, args: List<Any?>): Any? {
        val array = args[0] as JSONArray
        val index = (args[1] as Number).toInt()
        if (index !in 0 until array.length()) error("Failed to evaluate [$name]: index $index out of bounds [0, ${array.length()}).")
        return array.get(index)
    }

    fun d(name: String, args: List<Any?>, expected: EvaluableType, actual: Any?): Nothing =
        error("Failed to evaluate [$name(${args.joinToString()})]. Incorrect value type: expected $expected, got ${actual?.javaClass?.simpleName}.")

    fun i(value: String): String? = runCatching { java.net.URL(value) }.map { value }.getOrNull()
}

object DictFunctionsKt {
    /** args[0] is the dict and the rest the path of keys. */
    fun a(name: String, args: List<Any?>): Any? = args.drop(1).fold(args[0]) { dict, key ->
        (dict as JSONObject).opt(key as String) ?: error("Failed to evaluate [$name]: missing property \"$key\".")
    }

    fun d(name: String, args: List<Any?>, expected: EvaluableType, actual: Any?): Nothing = ArrayFunctionsKt.d(name, args, expected, actual)
}
