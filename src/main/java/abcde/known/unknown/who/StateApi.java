package abcde.known.unknown.who;

import kotlin.Unit;

public interface StateApi {
    com.teltelin.internal.l2<FetchedState> fetchState();

    /**
     * Unit here means the call reports completion only and carries no data.
     */
    com.teltelin.internal.l2<Unit> submit(String aId, boolean consent);
}
