/*
 * Holds one static method, run, which takes no arguments and has an empty body.
 */
package abcde.known.unknown.who;

public final class Utils2 {
   public static void run() {}
}
