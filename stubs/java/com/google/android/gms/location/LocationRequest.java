// Stand-in for the Play services location request: keeps the values the location stand-in hands to LocationManager.
package com.google.android.gms.location;

import android.os.WorkSource;

public final class LocationRequest {
    /** Priority (100 high accuracy, 102 balanced). */
    public int priority;
    /** Interval and fastest interval in ms. */
    public long interval, fastestInterval;
    /** Longest delay before a batched fix is delivered, in ms. */
    public long maxUpdateDelay;
    /** Smallest displacement in metres. */
    public float minDistance;

    public LocationRequest(int priority, long interval, long fastestInterval, long minUpdateInterval, long duration,
            long expireAt, int maxUpdates, float minDistance, boolean waitForAccurate, long maxUpdateDelay,
            int granularity, int throttle, String moduleId, boolean bypass, WorkSource workSource, Object impersonation) {
        // Keeps only five arguments; the Play services LocationRequest also keeps duration, max
        // updates, granularity and the rest.
        this.priority = priority;
        this.interval = interval;
        this.fastestInterval = fastestInterval;
        this.minDistance = minDistance;
        this.maxUpdateDelay = maxUpdateDelay;
    }
}
