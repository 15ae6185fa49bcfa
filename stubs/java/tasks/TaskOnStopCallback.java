// Stand-in for the Play services task stop callback: drops the activity's task listeners when it stops.
package tasks;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import calls.LifecycleHost;

import java.util.ArrayList;
import java.util.List;

public final class TaskOnStopCallback extends LifecycleCallback {
    private final List<ListenerEntry> entries = new ArrayList<>();

    public TaskOnStopCallback(LifecycleHost host) {
        host.addCallback("TaskOnStopCallback", this);
    }

    public synchronized void add(ListenerEntry entry) {
        entries.add(entry);
    }

    @Override
    public void onStop() {
        List<ListenerEntry> list;
        synchronized (this) {
            list = new ArrayList<>(entries);
            entries.clear();
        }
        for (ListenerEntry e : list) {
            e.cancel();
        }
    }
}
