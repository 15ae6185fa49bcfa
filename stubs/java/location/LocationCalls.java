// Stand-in for the Play services location calls.
package location;

import calls.RemoteCall;
import tasks.Continuation;

public final class LocationCalls {
    /** Completes with the newest last known fix, or null when there is none. */
    public static final RemoteCall GET_LAST_LOCATION =
            (client, task) -> task.setResult(((FusedLocationClient) client).lastKnownLocation());

    /** After removing updates: success carries nothing, a failure passes on its exception. */
    public static final Continuation REMOVE_UPDATES_CONTINUATION = task -> {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return null;
    };
}
