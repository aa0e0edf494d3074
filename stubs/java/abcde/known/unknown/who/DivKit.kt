// Stand-ins for DivKit types (not served here) that the tree's DivKit fragments name in this package.
package abcde.known.unknown.who

import com.yandex.div.evaluable.EvaluableType
import com.yandex.div.evaluable.ExpressionContext
import com.yandex.div.evaluable.Function

interface EvaluableProvider {
    interface Operator : EvaluableProvider {
        interface Binary : Operator {
            interface Arithmetic : Binary {
                object Multiplication : Arithmetic
            }
        }
    }
}

class EvaluationContext

class FunctionArg(val type: EvaluableType, val isVariadic: Boolean = false)

data class UrlValue(val value: String) {
    companion object {
        fun of(value: String) = UrlValue(value)
    }
}

/** A Function with one result type, evaluated through evaluate or c. */
abstract class EvaluableFunction(type: EvaluableType) : Function() {
    open val name: String get() = f()
    val resultType = type

    open fun evaluate(evaluationContext: EvaluationContext, expressionContext: ExpressionContext, args: List<Any?>): Any =
        c(evaluationContext, expressionContext, args.map { it!! })

    override fun c(evaluationContext: EvaluationContext, expressionContext: ExpressionContext, args: List<Any>): Any =
        evaluate(evaluationContext, expressionContext, args)

    override fun d() = listOf(FunctionArg(EvaluableType.ARRAY), FunctionArg(EvaluableType.INTEGER))
    override fun f() = name
    override fun g() = resultType
    override fun i() = false
}

interface ValueSource<T>

interface ValueReference<T> : ValueSource<T> {
    fun referenceKey(): String
}

interface ExpressionResolver

interface BeaconConfig
