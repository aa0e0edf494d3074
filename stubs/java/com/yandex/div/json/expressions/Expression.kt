// Stand-in for DivKit's Expression (com.yandex.div:div-json, not served here): evaluate resolves it,
// rawValue gives the raw value, ConstantExpression is a literal.
package com.yandex.div.json.expressions

import abcde.known.unknown.who.ExpressionResolver

abstract class Expression<T> {
    abstract fun evaluate(resolver: ExpressionResolver): T
    abstract val rawValue: Any?

    class ConstantExpression<T>(private val value: T) : Expression<T>() {
        override fun evaluate(resolver: ExpressionResolver) = value
        override val rawValue: Any? get() = value
    }
}
