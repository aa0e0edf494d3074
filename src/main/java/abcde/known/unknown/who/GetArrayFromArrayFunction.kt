/*
 * Expression function registered as getArrayFromArray with an ARRAY result: evaluate reads the
 * argument from args and hands it back unchanged only if it is a JSONArray.
 */
package abcde.known.unknown.who

import com.yandex.div.evaluable.EvaluableType
import com.yandex.div.evaluable.ExpressionContext
import com.yandex.div.evaluable.function.readArgument
import com.yandex.div.evaluable.function.throwWrongTypeException
import org.json.JSONArray

internal object GetArrayFromArrayFunction : EvaluableFunction(type = EvaluableType.ARRAY) {
    const val NAME = "getArrayFromArray"

    override val name = NAME

    override fun evaluate(
        evaluationContext: EvaluationContext,
        expressionContext: ExpressionContext,
        args: List<Any?>,
    ): Any {
        // The cast returns the same object, not a copy, so the caller shares it with the argument
        // list.
        val result = readArgument(name, args)
        // Anything other than an array is reported as a wrong type
        return result as? JSONArray ?: throwWrongTypeException(name, args, resultType, result)
    }
}
