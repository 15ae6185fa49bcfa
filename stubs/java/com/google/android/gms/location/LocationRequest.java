// Stand-in for the Play services location request: keeps the values the location stand-in hands to LocationManager.
package com.google.android.gms.location;

import android.os.WorkSource;

public final class LocationRequest {
    /** Priority (100 high accuracy, 102 balanced). */
    public int v;
    /** Interval and fastest interval in ms. */
    public long w, x;
    /** Longest delay before a batched fix is delivered, in ms. */
    public long D;
    /** Smallest displacement in metres. */
    public float minDistance;

    public LocationRequest(int priority, long interval, long fastestInterval, long minUpdateInterval, long duration,
            long expireAt, int maxUpdates, float minDistance, boolean waitForAccurate, long maxUpdateDelay,
            int granularity, int throttle, String moduleId, boolean bypass, WorkSource workSource, Object impersonation) {
        this.v = priority;
        this.w = interval;
        this.x = fastestInterval;
        this.minDistance = minDistance;
        this.D = maxUpdateDelay;
    }
}
