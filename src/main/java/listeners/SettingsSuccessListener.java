/*
 * Only writes an info line to the log under a fixed tag; the result object is ignored.
 */
package listeners;

import android.util.Log;

import tasks.SuccessCallback;

/** Told when the location settings check passes; updates then start from onResume. */
public final class SettingsSuccessListener implements SuccessCallback {
    @Override
    public void onSuccess(Object result) {
        Log.i("GeoCam", "All location settings are satisfied.");
    }
}
