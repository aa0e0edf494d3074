// Stand-ins for BidMachine's BMError and ReflectionUtils (not served here).
package io.bidmachine.utils

class BMError(val parent: BMError?, val code: Int, val message: String)

object ReflectionUtils {
    /** Follows the field names in path from obj; null once a step is missing. */
    @JvmStatic
    fun findValueByPath(obj: Any, path: Array<String>): Any? = path.fold(obj as Any?) { value, name -> value?.let { findValue(it, name) } }

    @JvmStatic
    fun findValue(obj: Any, name: String): Any? = generateSequence<Class<*>>(obj.javaClass) { it.superclass }
        .firstNotNullOfOrNull { type -> type.declaredFields.find { it.name == name } }
        ?.apply { isAccessible = true }?.get(obj)
}
