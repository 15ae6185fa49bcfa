// Stand-in for the support library's permission request helper: hands on to Activity.requestPermissions.
package compat;

import android.app.Activity;

public final class PermissionRequester {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Called directly, unlike ActivityCompat, which rejects empty permission names and handles
        // devices before API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
