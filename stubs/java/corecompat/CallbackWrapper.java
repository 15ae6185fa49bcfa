// Stand-in for the support library's shared-element callback wrapper.
package corecompat;

import android.app.SharedElementCallback;

public final class CallbackWrapper extends SharedElementCallback {
    /**
     * Drops the wrapped callback, so none of its methods run; the support library's wrapper
     * forwards them.
     */
    public CallbackWrapper(Object callback) {
    }
}
