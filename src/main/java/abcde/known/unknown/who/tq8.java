/*
 * Declares a single method that returns a boolean for two vq8 arguments.
 */
package abcde.known.unknown.who;

public interface tq8 {
   boolean a(vq8 first, vq8 second);
}
