package abcde.known.unknown.who

import com.yandex.div.evaluable.EvaluableType
import com.yandex.div.evaluable.ExpressionContext
import com.yandex.div.evaluable.function.ArrayFunctionsKt

object GetArrayStringFunction : EvaluableFunction(EvaluableType.STRING) {

    override val name = "getArrayString"

    override fun c(
        evaluationContext: EvaluationContext,
        expressionContext: ExpressionContext,
        args: List<Any>
    ): Any {
        // Only a String element is returned. Any other value goes to
        // ArrayFunctionsKt.throwWrongTypeException with the expected type g(), and Unit is returned
        // only if that call returns.
        val value = ArrayFunctionsKt.readArgument(f(), args)
        return value as? String ?: run {
            ArrayFunctionsKt.throwWrongTypeException(f(), args, g(), value)
            Unit
        }
    }

    override fun f(): String = name
}
