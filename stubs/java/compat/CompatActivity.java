// Stand-in for the support library's activity base: the app's screens extend it.
package compat;

import android.app.Activity;

import androidx.fragment.app.FragmentController;

public class CompatActivity extends Activity {
    /** The fragment controller (map fragment); hands on to the platform fragment manager. */
    public final FragmentController fragments = new FragmentController(this);
}
