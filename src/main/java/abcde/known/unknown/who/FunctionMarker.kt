/*
 * An empty marker interface with no members to implement.
 */
package abcde.known.unknown.who

interface FunctionMarker
