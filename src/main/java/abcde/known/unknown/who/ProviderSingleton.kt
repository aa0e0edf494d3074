/*
 * Declares a singleton object that implements EvaluableProvider with no members.
 */
package abcde.known.unknown.who

object ProviderSingleton : EvaluableProvider
