// Stand-in for the consent SDK's failure listener: logs a failed update.
package handlers;

import android.util.Log;

public final class ErrorHandler {
    public void onFailure(Object error) {
        Log.w("Consent", "Consent update failed: " + error);
    }
}
