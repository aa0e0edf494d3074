// Stand-ins for the Facebook SDK's crash instrumentation under minified names: a.c is
// ExceptionAnalyzer.execute, InstrumentData.a.b builds a report and g() saves it.
package com.facebook.internal.instrument

object a {
    @JvmStatic
    fun c(t: Throwable?) {}
}

class InstrumentData private constructor(val cause: Throwable?, val type: Type) {
    enum class Type { CrashShield }

    object a {
        fun b(t: Throwable?, type: Type) = InstrumentData(t, type)
    }

    fun g() {}
}
