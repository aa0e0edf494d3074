/*
 * Declares two calls, each wrapped in an Outcome: one fetches a FetchedState, and the other
 * submits a consent flag for the given aId.
 */
package abcde.known.unknown.who;

import kotlin.Unit;

public interface StateApi {
    com.teltelin.internal.Outcome<FetchedState> fetchState();

    com.teltelin.internal.Outcome<Unit> submit(String aId, boolean consent);
}
