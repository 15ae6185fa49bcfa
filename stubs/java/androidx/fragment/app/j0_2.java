// Stand-in for the fragment manager: hands on to the activity's platform fragment manager.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

public final class j0_2 {
    public final Activity activity;

    public j0_2(Activity activity) {
        this.activity = activity;
    }

    public FragmentManager manager() {
        return activity.getFragmentManager();
    }

    /** True once the manager is destroyed. */
    public boolean I() {
        return manager().isDestroyed();
    }

    /**
     * The fragment in the view with this id. A layout <fragment> tag made it already; a plain
     * container gets the app's one fragment, the map, added into it.
     */
    public Fragment z(int id) {
        Fragment fragment = manager().findFragmentById(id);
        if (fragment == null && activity.findViewById(id) instanceof ViewGroup) {
            fragment = new SupportMapFragment();
            manager().beginTransaction().add(id, fragment).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
