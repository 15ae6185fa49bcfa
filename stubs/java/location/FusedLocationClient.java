// Stand-in for the Play services location client: hands on to Android's LocationManager.
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import api.ApiClient;
import calls.ListenerKey;
import tasks.PendingTask;

public final class FusedLocationClient extends ApiClient {
    public final LocationManager locationManager;

    public FusedLocationClient(Context context) {
        super(context);
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of any provider, or null. */
    public Location lastKnownLocation() {
        Location best = null;
        for (String provider : locationManager.getAllProviders()) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    /**
     * Asks every provider but the passive one for fixes at the request's interval (no closer than its
     * fastest interval), delivered to the listener on the looper (the main one when null). The
     * registration is kept under the listener's class simple name, as removal looks it up.
     */
    public PendingTask requestLocationUpdates(LocationRequest request, final LocationListener listener, Looper looper) {
        PendingTask task = new PendingTask();
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        // Only priority 100, high accuracy, gets high quality here; every other priority, low
        // power and passive included, becomes balanced quality.
        android.location.LocationRequest platformRequest = new android.location.LocationRequest.Builder(request.interval)
                .setMinUpdateIntervalMillis(Math.min(request.fastestInterval, request.interval))
                .setMinUpdateDistanceMeters(request.minDistance)
                .setQuality(request.priority == 100 ? android.location.LocationRequest.QUALITY_HIGH_ACCURACY
                        : android.location.LocationRequest.QUALITY_BALANCED_POWER_ACCURACY)
                .build();
        try {
            // Each provider delivers on its own, so one interval can bring the listener several
            // fixes, where the fused client sends one merged stream.
            for (String provider : locationManager.getAllProviders()) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    locationManager.requestLocationUpdates(provider, platformRequest, handler::post, listener);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            locationManager.removeUpdates(listener);
            task.setException(e);
            return task;
        }
        register(new ListenerKey(listener, listener.getClass().getSimpleName()), () -> locationManager.removeUpdates(listener));
        task.setResult(null);
        return task;
    }
}
