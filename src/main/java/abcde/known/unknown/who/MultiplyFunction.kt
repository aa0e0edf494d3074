/*
 * Defines the expression function "mul", which takes number arguments and returns a number. The
 * evaluator calls c with the argument values, and d, f, g and i report the declared argument,
 * name, result type and determinism flag.
 */
package abcde.known.unknown.who

import com.yandex.div.evaluable.EvaluableType
import com.yandex.div.evaluable.Evaluator
import com.yandex.div.evaluable.ExpressionContext
import com.yandex.div.evaluable.Function

internal object MultiplyFunction : Function() {
    const val NAME = "mul"

    private val declaredArgs = listOf(FunctionArg(EvaluableType.NUMBER, true))
    private val resultType = EvaluableType.NUMBER
    private val isDeterministic = true

    override fun c(evaluationContext: EvaluationContext, expressionContext: ExpressionContext, args: List<Any>): Any {
        // Index 0 replaces the 0.0 seed, and each later value is combined with the running result
        // through the Multiplication operator. For [2.0, 3.0, 4.0] this starts at 2.0, then takes
        // 3.0 and then 4.0. An empty list returns the 0.0 seed.
        return args.foldIndexed(0.0) { index, prevResult, value ->
            if (index == 0) value as Double
            else
                 Evaluator.b_3.a(
                    EvaluableProvider.Operator.Binary.Arithmetic.Multiplication,
                    prevResult,
                    value
                ) as Double
        }
    }

    override fun d(): List<FunctionArg> = declaredArgs

    override fun f(): String = NAME

    override fun g(): EvaluableType = resultType

    override fun i(): Boolean = isDeterministic
}
