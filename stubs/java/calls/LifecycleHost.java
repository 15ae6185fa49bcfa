// Stand-in for the Play services lifecycle fragment: keeps tagged callbacks of one activity and tells them when it stops.
package calls;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.HashMap;
import java.util.Map;

public final class LifecycleHost implements Application.ActivityLifecycleCallbacks {
    private final Map<String, LifecycleCallback> callbacks = new HashMap<>();

    public LifecycleHost(Activity activity) {
        activity.registerActivityLifecycleCallbacks(this);
    }

    public synchronized LifecycleCallback getCallback(Class<? extends LifecycleCallback> type, String tag) {
        return type.cast(callbacks.get(tag));
    }

    public synchronized void addCallback(String tag, LifecycleCallback callback) {
        if (callbacks.containsKey(tag)) {
            throw new IllegalArgumentException("LifecycleCallback with tag " + tag + " already added to this fragment.");
        }
        callbacks.put(tag, callback);
    }

    @Override
    public void onActivityStopped(Activity a) {
        LifecycleCallback[] list;
        synchronized (this) {
            list = callbacks.values().toArray(new LifecycleCallback[0]);
        }
        for (LifecycleCallback c : list) {
            c.onStop();
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        LifecycleCallback.forget(a);
    }

    /**
     * Only onStop reaches the callbacks here; the Play services lifecycle fragment also passes on
     * create, start, resume, save-state and destroy.
     */
    @Override
    public void onActivityCreated(Activity a, Bundle b) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b) {
    }
}
