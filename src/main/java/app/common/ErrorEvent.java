/*
 * Carries one error's elapsed time and message to the logger's worker thread, where run persists
 * it as an "error" crash event under the logger's session id.
 */
package app.common;

import model.CrashEvent;

/**
 * A caught error queued on the logger's worker; running it stores the event for the session.
 */
public final class ErrorEvent implements Runnable {
    public final EventLogger logger;
    public final long elapsed;
    public final String message;

    public ErrorEvent(EventLogger logger, long elapsed, String message) {
        this.logger = logger;
        this.elapsed = elapsed;
        this.message = message;
    }

    @Override
    public void run() {
        logger.store.persistEvent(new CrashEvent(elapsed, "error", message), logger.sessionId, false);
    }
}
