// Stand-in for the support library's API 21 activity helper: hands on to Activity.setExitSharedElementCallback.
package corecompat;

import android.app.Activity;
import android.app.SharedElementCallback;

public final class ActivityApi21 {
    public static void attachCallback(Activity activity, SharedElementCallback callback) {
        activity.setExitSharedElementCallback(callback);
    }
}
