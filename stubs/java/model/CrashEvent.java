// Stand-in for a crash-reporting library's event model: one logged event.
package model;

public final class CrashEvent {
    /** Milliseconds since the session started. */
    public final long timestamp;
    public final String type;
    public final String message;

    public CrashEvent(long timestamp, String type, String message) {
        this.timestamp = timestamp;
        this.type = type;
        this.message = message;
    }
}
