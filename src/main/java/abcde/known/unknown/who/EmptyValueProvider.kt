/*
 * Stateless singleton EvaluableProvider that adds no members of its own.
 */
package abcde.known.unknown.who

internal object EmptyValueProvider : EvaluableProvider
