// Stand-in for the consent SDK's consent information: an update obtains consent.
package consentsdk;

import reporting.ReportLogger;

public final class ConsentInfo {
    public static final int UNKNOWN = 0, OBTAINED = 3;

    public final Object lock = new Object();
    public boolean updating;
    public int status = UNKNOWN;
    /** Runs the updates handed to its executor (here at once, on the calling thread). */
    public final ReportLogger updater = new ReportLogger(Runnable::run);

    public boolean canRequestAds() {
        synchronized (lock) {
            return status == OBTAINED;
        }
    }
}
