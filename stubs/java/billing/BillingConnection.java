// Stand-in for the billing client: connected at once; runs requests on a worker thread and answers on the main looper.
package billing;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.measurement.m4_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingConnection {
    public final m4_2 logger = new m4_2();
    public boolean ready = true;
    public boolean productDetailsSupported = true;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "billing");
        thread.setDaemon(true);
        return thread;
    });

    public boolean isReady() {
        return ready;
    }

    public Handler callbackHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public BillingStatus currentFailure() {
        return ready ? BillingStatuses.ERROR : BillingStatuses.DISCONNECTED;
    }

    /** Starts the task; if it has not finished after timeoutMs, cancels it and runs onTimeout on handler. */
    public Future<?> executeAsync(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        Future<?> future;
        try {
            future = worker.submit(task);
        } catch (RuntimeException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }
}
