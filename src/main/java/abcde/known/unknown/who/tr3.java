/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package abcde.known.unknown.who;

public final class tr3 {}
