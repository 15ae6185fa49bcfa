// Stand-in for the Play services API client: runs calls at once on the calling thread and keeps listener registrations.
package api;

import android.content.Context;

import calls.ApiCall;
import calls.ListenerKey;
import tasks.PendingTask;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {
    public final Context context;
    private final Map<ListenerKey, Runnable> registrations = new HashMap<>();

    public ApiClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public PendingTask execute(int kind, ApiCall call) {
        PendingTask task = new PendingTask();
        try {
            call.remoteCall.run(this, task);
        } catch (Exception e) {
            if (!task.isComplete()) {
                task.setException(e);
            }
        }
        return task;
    }

    /** Keeps how to undo a registration, replacing an earlier one under the same key. */
    protected void register(ListenerKey key, Runnable remover) {
        synchronized (registrations) {
            registrations.put(key, remover);
        }
    }

    /** Succeeds with true when the key was registered (and is now removed), else with false. */
    public PendingTask unregisterListener(ListenerKey key, int methodKey) {
        Runnable remover;
        synchronized (registrations) {
            remover = registrations.remove(key);
        }
        PendingTask task = new PendingTask();
        if (remover != null) {
            remover.run();
        }
        task.setResult(remover != null);
        return task;
    }
}
