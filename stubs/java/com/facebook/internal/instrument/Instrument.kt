// Stand-ins for the Facebook SDK's crash instrumentation: ExceptionAnalyzer.execute, and
// InstrumentData.Builder.build, which builds a report that save() saves.
package com.facebook.internal.instrument

object ExceptionAnalyzer {
    @JvmStatic
    fun execute(t: Throwable?) {}
}

class InstrumentData private constructor(val cause: Throwable?, val type: Type) {
    enum class Type { CrashShield }

    object Builder {
        fun build(t: Throwable?, type: Type) = InstrumentData(t, type)
    }

    fun save() {}
}
