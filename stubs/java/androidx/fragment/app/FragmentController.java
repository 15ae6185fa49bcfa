// Stand-in for the activity's fragment controller: hands on to the platform fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public final class FragmentController {
    public final Activity activity;

    public FragmentController(Activity activity) {
        this.activity = activity;
    }

    public FragmentManager getSupportFragmentManager() {
        // Gives a new wrapper on each call, where androidx returns the host's one manager, so
        // compare managers by what they wrap, not by identity.
        return new FragmentManager(activity);
    }
}
