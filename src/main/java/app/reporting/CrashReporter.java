/*
 * Builds the crash reporter lazily on first request: a daemon worker thread, the on-disk store, a
 * logger with a fresh session id and a session stamped with the current time. Every later call
 * returns that same instance.
 */
package app.reporting;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.dradevel.compass22g.NVApplication;

import app.common.EventLogger;
import app.common.Session;
import app.report.CrashEventStore;
import app.report.FileStore;
import filters.ReportFilter;
import reporting.ReportLogger;

/**
 * The app's crash reporter: one session per process, whose events are kept in the files
 * folder under "crash-events".
 */
public final class CrashReporter {
    private static CrashReporter instance;
    public final Session session;

    public CrashReporter(Session session) {
        this.session = session;
    }

    /**
     * synchronized so two threads asking at once cannot each build a reporter.
     */
    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
                Thread thread = new Thread(task, "crash-events");
                // A daemon thread does not keep the process alive when only it remains.
                thread.setDaemon(true);
                return thread;
            });
            // NVApplication.appContext must already be set by NVApplication.onCreate when this
            // first runs.
            FileStore files = new FileStore(new File(NVApplication.appContext.getFilesDir(), "crash-events"));
            CrashEventStore store = new CrashEventStore(files, new ReportLogger(worker), new ReportFilter());
            // A random UUID with its four hyphens removed, so 32 hex characters.
            EventLogger logger = new EventLogger(worker, UUID.randomUUID().toString().replace("-", ""), store);
            instance = new CrashReporter(new Session(System.currentTimeMillis(), logger));
        }
        return instance;
    }
}
