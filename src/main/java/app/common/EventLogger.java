/*
 * Bundles the single worker, the session id and the event store that queued events such as
 * ErrorEvent read when they run.
 */
package app.common;

import java.util.concurrent.ExecutorService;

import app.report.CrashEventStore;

/**
 * Stores a session's events through the event store, one at a time on its worker thread.
 */
public final class EventLogger {
    /**
     * CrashReporter gives this same executor to the store's ReportLogger, so both queue onto one
     * thread.
     */
    public final ExecutorService worker;
    public final String sessionId;
    public final CrashEventStore store;

    public EventLogger(ExecutorService worker, String sessionId, CrashEventStore store) {
        this.worker = worker;
        this.sessionId = sessionId;
        this.store = store;
    }
}
