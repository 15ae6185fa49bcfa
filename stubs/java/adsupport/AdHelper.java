// Stand-in for the ads SDK's helper bound to the activity that shows ads.
package adsupport;

import android.app.Activity;

public final class AdHelper {
    public AdHelper(Activity activity) {
    }
}
