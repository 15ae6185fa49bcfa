/*
 * Pairs a session's start time, in milliseconds as CrashReporter sets it, with the logger that
 * stores its events.
 */
package app.common;

/**
 * One crash reporting session: when it started and the logger of its events.
 */
public final class Session {
    public final long startTime;
    public final EventLogger logger;

    public Session(long startTime, EventLogger logger) {
        this.startTime = startTime;
        this.logger = logger;
    }
}
