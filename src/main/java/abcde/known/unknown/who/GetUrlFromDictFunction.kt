/*
 * Declares an expression function named getUrlFromDict, made the same way as getDictUrl. It takes
 * a dict argument and a string argument flagged true, returns a URL and is marked not pure. Its
 * value goes from DictFunctionsKt.readArgument through the URL check in evaluateDictUrl, and c
 * wraps the result in a UrlValue.
 */
package abcde.known.unknown.who

import com.yandex.div.evaluable.EvaluableType
import com.yandex.div.evaluable.ExpressionContext
import com.yandex.div.evaluable.Function
import com.yandex.div.evaluable.function.ArrayFunctionsKt
import com.yandex.div.evaluable.function.DictFunctionsKt

object GetUrlFromDictFunction : Function() {

    private val name = "getUrlFromDict"
    /**
     * Only the string entry passes true to FunctionArg.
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
        // The result is a URL only if it is a String that ArrayFunctionsKt.toUrlOrNull accepts.
        // Anything else, including a rejected string, goes to DictFunctionsKt.throwWrongTypeException.
        val value = DictFunctionsKt.readArgument(f(), args)
        val string = value as? String
        if (string != null) {
            val url = ArrayFunctionsKt.toUrlOrNull(string)
            if (url != null) {
                return url
            }
        }
        // No return follows this call, so it must have type Nothing. Every path that does not
        // return a URL ends by throwing.
        DictFunctionsKt.throwWrongTypeException(f(), args, g(), value)
    }
}
