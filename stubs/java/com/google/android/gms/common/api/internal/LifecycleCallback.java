// Stand-in for the Play services lifecycle callback: one host per activity, callbacks told when it stops.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

import calls.LifecycleHost;

import java.util.WeakHashMap;

public abstract class LifecycleCallback {
    private static final WeakHashMap<Activity, LifecycleHost> HOSTS = new WeakHashMap<>();

    /** The host of the activity, made on first use. */
    public static LifecycleHost getFragment(Activity activity) {
        synchronized (HOSTS) {
            LifecycleHost host = HOSTS.get(activity);
            if (host == null) {
                host = new LifecycleHost(activity);
                HOSTS.put(activity, host);
            }
            return host;
        }
    }

    public static void forget(Activity activity) {
        synchronized (HOSTS) {
            HOSTS.remove(activity);
        }
    }

    public void onStop() {
    }
}
