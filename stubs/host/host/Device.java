// The device that the start and the tests play under Robolectric: cameras, GPS fixes, compass and
// pressure readings, a geocoder answer, granted permissions and the media provider stand-in.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.Locale;

public final class Device {
    private static ShadowActivity.PermissionsRequest answered;

    private Device() {}

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A back camera with flash and zoom ratios, a front camera, sensors, GPS and the media provider. */
    public static void setUp() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, true);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, false);
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaProviderStub.class).create(media);
    }

    private static void addCamera(int id, int facing, boolean flash) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
        Camera camera = Camera.open(id);
        Camera.Parameters p = camera.getParameters();
        p.set("zoom-supported", "true");
        p.set("max-zoom", "4");
        p.set("zoom-ratios", "100,125,150,200,300");
        p.set("zoom", "0");
        if (flash) {
            shadowOf(p).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        }
        camera.setParameters(p);
        camera.release();
    }

    /** Grants every permission and answers the activity's pending request, as a user tapping "Allow". */
    public static boolean answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) return false;
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(app()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    public static void grantAll() {
        shadowOf(app()).grantPermissions("android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES");
    }

    /** A GPS fix from the device's location provider. */
    public static void fix(double lat, double lng, double alt, float bearing) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAltitude(alt);
        l.setBearing(bearing);
        l.setSpeed(1f);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        shadowOf(lm).simulateLocation(l);
    }

    /** The geocoder's answer for a place: a street address. */
    public static void address(android.location.Geocoder geocoder, double lat, double lng) {
        Address a = new Address(Locale.US);
        a.setAddressLine(0, String.format(Locale.US, "%.4f %.4f Main Street", lat, lng));
        a.setLatitude(lat);
        a.setLongitude(lng);
        shadowOf(geocoder).setFromLocation(java.util.List.of(a));
    }

    /** Compass readings of a device held flat with its top towards the given heading (degrees). */
    public static void heading(double degrees, int accuracy) {
        SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        double a = Math.toRadians(degrees);
        float[] gravity = {0f, 0f, 9.81f};
        float[] field = {(float) (-20 * Math.sin(a)), (float) (20 * Math.cos(a)), -40f};
        for (int i = 0; i < 80; i++) {
            send(sm, Sensor.TYPE_ACCELEROMETER, gravity, accuracy);
            send(sm, Sensor.TYPE_MAGNETIC_FIELD, field, accuracy);
        }
    }

    public static void pressure(float mbar) {
        SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        send(sm, Sensor.TYPE_PRESSURE, new float[] {mbar}, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
    }

    private static void send(SensorManager sm, int type, float[] values, int accuracy) {
        Sensor sensor = sm.getDefaultSensor(type);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(values).setAccuracy(accuracy).setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor);
    }

    /** Lets the main looper run for the given time, as the device's clock moves on. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
