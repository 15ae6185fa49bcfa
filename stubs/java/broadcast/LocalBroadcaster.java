// Stand-in for the support library's local broadcast manager: in-process broadcasts to the receivers
// registered here, delivered on the main thread.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcaster {
    private static LocalBroadcaster instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object[]> entries = new ArrayList<>();

    private LocalBroadcaster(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcaster getInstance(Context context) {
        // One per application (a new application, as between test runs, starts afresh).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocalBroadcaster(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        entries.add(new Object[]{receiver, filter});
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        entries.removeIf(e -> e[0] == receiver);
    }

    /** Returns whether any receiver matched; each is called later on the main thread. */
    public synchronized boolean sendBroadcast(Intent intent) {
        boolean any = false;
        for (Object[] e : entries) {
            if (((IntentFilter) e[1]).match(context.getContentResolver(), intent, false, "LocalBroadcaster") < 0) continue;
            final BroadcastReceiver receiver = (BroadcastReceiver) e[0];
            handler.post(() -> {
                // A receiver unregistered in between is skipped.
                synchronized (LocalBroadcaster.this) {
                    if (entries.stream().noneMatch(x -> x[0] == receiver)) return;
                }
                receiver.onReceive(context, intent);
            });
            any = true;
        }
        return any;
    }
}
