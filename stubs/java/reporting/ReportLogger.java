// Stand-in for a service's executor and settings holder: the consent update runner and the crash reporter's settings.
package reporting;

import java.util.concurrent.Executor;

public final class ReportLogger {
    public static final class SessionData {
        public int maxEventCount = 8;
    }

    public static final class Settings {
        public final SessionData sessionData = new SessionData();
    }

    public final Executor executor;
    private final Settings settings = new Settings();

    public ReportLogger(Executor executor) {
        this.executor = executor;
    }

    public Settings getSettings() {
        return settings;
    }
}
