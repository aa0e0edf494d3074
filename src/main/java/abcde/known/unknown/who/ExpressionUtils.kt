/*
 * Null-tolerant equality checks for value sources and expressions. Two nulls match. Otherwise only
 * two references are compared, by referenceKey(), and only two constant expressions, by rawValue.
 */
package abcde.known.unknown.who

import com.yandex.div.json.expressions.Expression

/**
 * A null paired with a non-null, or any source that is not a ValueReference, gives false.
 */
fun <T> areSameReferences(first: ValueSource<T>?, other: ValueSource<T>?): Boolean {
    if (first == null && other == null) {
        return true
    }
    if (first == null || !isReference(first) || other == null || !isReference(other)) {
        return false
    }
    return (first as ValueReference<*>).referenceKey() == (other as ValueReference<*>).referenceKey()
}

/**
 * Two nulls count as the same. Only two Expression.ConstantExpression values are compared, by
 * rawValue. Anything else gives false.
 */
fun <T> areSameExpressions(first: Expression<T>?, other: Expression<T>?): Boolean {
    if (first == null && other == null) {
        return true
    }
    if (first == null || !isLiteral(first) || other == null || !isLiteral(other)) {
        return false
    }
    return first.rawValue == other.rawValue
}

fun <T> isReference(s: ValueSource<T>) =
    s is ValueReference<*>

fun <T> isLiteral(e: Expression<T>) = e is Expression.ConstantExpression

/**
 * Unlike isLiteral, this accepts null.
 */
fun <T> isNullOrLiteral(e: Expression<T>?) = e == null || isLiteral(e)
