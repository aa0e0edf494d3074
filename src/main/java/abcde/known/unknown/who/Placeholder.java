/*
 * Declares an empty final class that has no members of its own.
 */
package abcde.known.unknown.who;

public final class Placeholder {}
