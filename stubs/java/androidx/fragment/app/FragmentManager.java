// Stand-in for the fragment manager: hands on to the activity's platform fragment manager.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Fragment;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

public final class FragmentManager {
    public final Activity activity;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public android.app.FragmentManager manager() {
        return activity.getFragmentManager();
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** True once the manager is destroyed. */
    public boolean isDestroyed() {
        return manager().isDestroyed();
    }

    /**
     * The fragment in the view with this id. A layout <fragment> tag made it already; a plain
     * container gets the app's one fragment, the map, added into it.
     */
    public Fragment findFragmentById(int id) {
        Fragment fragment = manager().findFragmentById(id);
        // For an empty container androidx returns null, but this stub adds a map fragment and
        // commits it at once, even after state is saved.
        if (fragment == null && activity.findViewById(id) instanceof ViewGroup) {
            fragment = new SupportMapFragment();
            manager().beginTransaction().add(id, fragment).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
