/*
 * Defines an expression function named getDictUrl. It is declared with a dict argument, a string
 * argument flagged true, and a URL result. i() reports it as not pure. c wraps the string produced
 * by evaluateDictUrl in a UrlValue, so callers receive a URL value rather than plain text.
 */
package abcde.known.unknown.who

import com.yandex.div.evaluable.EvaluableType
import com.yandex.div.evaluable.ExpressionContext
import com.yandex.div.evaluable.Function
import com.yandex.div.evaluable.function.ArrayFunctionsKt
import com.yandex.div.evaluable.function.DictFunctionsKt

object GetDictUrlFunction : Function() {

    private val name = "getDictUrl"
    /**
     * The second entry passes true to FunctionArg. The first entry does not.
     */
    private val argTypes = listOf(
        FunctionArg(EvaluableType.DICT),
        FunctionArg(EvaluableType.STRING, true),
    )
    private val resultType: EvaluableType = EvaluableType.URL
    private val isPure: Boolean = false

    override fun c(
        evaluationContext: EvaluationContext,
        expressionContext: ExpressionContext,
        args: List<Any>
    ): Any {
        return UrlValue.of(evaluateDictUrl(evaluationContext, expressionContext, args))
    }

    override fun d(): List<FunctionArg> = argTypes

    override fun f(): String = name

    override fun g(): EvaluableType = resultType

    override fun i(): Boolean = isPure

    fun evaluateDictUrl(
        evaluationContext: EvaluationContext,
        expressionContext: ExpressionContext,
        args: List<Any>
    ): String {
        // A string counts as a URL only when ArrayFunctionsKt.toUrlOrNull accepts it. A non-string
        // or a rejected string goes to DictFunctionsKt.throwWrongTypeException with the URL result
        // type.
        val value = DictFunctionsKt.readArgument(f(), args)
        val string = value as? String
        if (string != null) {
            val url = ArrayFunctionsKt.toUrlOrNull(string)
            if (url != null) {
                return url
            }
        }
        // No statement follows this call, so it must return Nothing for the code to compile.
        // evaluateDictUrl therefore either returns an accepted URL string or throws.
        DictFunctionsKt.throwWrongTypeException(f(), args, g(), value)
    }
}
