// Stand-in for the support library's activity base: the app's screens extend it.
package compat;

import android.app.Activity;

public class CompatActivity extends Activity {
    /** The fragment controller (map fragment); hands on to the platform fragment manager. */
    public final com.google.android.gms.internal.ads.sy fragments = new com.google.android.gms.internal.ads.sy(this);
}
