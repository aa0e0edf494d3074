// Stand-in for DivKit's expression core (com.yandex.div:div-evaluable, not served here), under the
// short names the tree's DivKit functions call: Function's c/d/f/g/i are evaluate/declared args/name/
// result type/purity, Evaluator.b_3 applies a binary operator.
package com.yandex.div.evaluable

import abcde.known.unknown.who.EvaluableProvider.Operator.Binary
import abcde.known.unknown.who.EvaluationContext
import abcde.known.unknown.who.FunctionArg

enum class EvaluableType { INTEGER, NUMBER, STRING, URL, DICT, ARRAY }

class ExpressionContext

abstract class Function {
    abstract fun c(evaluationContext: EvaluationContext, expressionContext: ExpressionContext, args: List<Any>): Any
    abstract fun d(): List<FunctionArg>
    abstract fun f(): String
    abstract fun g(): EvaluableType
    abstract fun i(): Boolean
}

class Evaluator {
    object b_3 {
        fun a(operator: Binary, left: Any, right: Any): Any = when (operator) {
            Binary.Arithmetic.Multiplication -> (left as Double) * (right as Double)
            else -> throw UnsupportedOperationException("$operator")
        }
    }
}
