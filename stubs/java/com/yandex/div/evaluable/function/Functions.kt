// Stand-in for DivKit's array and dict function helpers (not served here): readArgument reads the
// argument the call points at, throwWrongTypeException reports a value of the wrong type, toUrlOrNull
// checks a URL.
package com.yandex.div.evaluable.function

import com.yandex.div.evaluable.EvaluableType
import org.json.JSONArray
import org.json.JSONObject

fun readArgument(name: String, args: List<Any?>): Any? = ArrayFunctionsKt.readArgument(name, args)

fun throwWrongTypeException(name: String, args: List<Any?>, expected: EvaluableType, actual: Any?): Nothing =
    ArrayFunctionsKt.throwWrongTypeException(name, args, expected, actual)

object ArrayFunctionsKt {
    /** args[0] is the array and args[1] the index. */
    fun readArgument(name: String, args: List<Any?>): Any? {
        val array = args[0] as JSONArray
        val index = (args[1] as Number).toInt()
        if (index !in 0 until array.length()) error("Failed to evaluate [$name]: index $index out of bounds [0, ${array.length()}).")
        return array.get(index)
    }

    fun throwWrongTypeException(name: String, args: List<Any?>, expected: EvaluableType, actual: Any?): Nothing =
        error("Failed to evaluate [$name(${args.joinToString()})]. Incorrect value type: expected $expected, got ${actual?.javaClass?.simpleName}.")

    fun toUrlOrNull(value: String): String? = runCatching { java.net.URL(value) }.map { value }.getOrNull()
}

object DictFunctionsKt {
    /** args[0] is the dict and the rest the path of keys. */
    fun readArgument(name: String, args: List<Any?>): Any? = args.drop(1).fold(args[0]) { dict, key ->
        (dict as JSONObject).opt(key as String) ?: error("Failed to evaluate [$name]: missing property \"$key\".")
    }

    fun throwWrongTypeException(name: String, args: List<Any?>, expected: EvaluableType, actual: Any?): Nothing =
        ArrayFunctionsKt.throwWrongTypeException(name, args, expected, actual)
}
