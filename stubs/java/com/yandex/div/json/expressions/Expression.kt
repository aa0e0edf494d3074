// Stand-in for DivKit's Expression (com.yandex.div:div-json, not served here): c resolves it, d gives
// the raw value, b is a literal.
package com.yandex.div.json.expressions

import abcde.known.unknown.who.ExpressionResolver

abstract class Expression<T> {
    abstract fun c(resolver: ExpressionResolver): T
    abstract fun d(): Any?

    class b<T>(private val value: T) : Expression<T>() {
        override fun c(resolver: ExpressionResolver) = value
        override fun d(): Any? = value
    }
}
