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
    private static final java.util.Map<Integer, Integer> accuracies = new java.util.HashMap<>();

    private Device() {}

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A back camera with flash and zoom ratios, a front camera, sensors, GPS and the media provider. */
    public static void setUp() {
        accuracies.clear();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, true);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, false);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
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
        // Both cameras report orientation 90 and the same zoom ratios of 1x to 3x, in hundredths,
        // whereas real hardware reports its own values per camera.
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
        // Speed and accuracy are fixed at 1 m/s and 5 m, and the time is the current one, whatever
        // place is given, whereas a real GPS fix carries measured values.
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
        // Every place gets a single invented line built from its coordinates, whereas Android's
        // Geocoder looks places up through a backend service and may return several addresses or
        // none.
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
        for (int i = 0; i < 300; i++) { // enough for a smoothed reading to settle on the new heading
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
        Integer last = accuracies.put(type, accuracy);
        if ((last == null ? 0 : last) != accuracy) { // as the system does: a changed accuracy is told first
            for (android.hardware.SensorEventListener l : shadowOf(sm).getListeners()) {
                if (shadowOf(sm).hasListener(l, sensor)) l.onAccuracyChanged(sensor, accuracy);
            }
        }
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(values).setAccuracy(accuracy).setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor);
    }

    /** The view under root that shows the given text (buttons without an id), or null. */
    public static android.view.View withText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Idles the main looper until done holds (answers from other threads, e.g. HTTP), at most 10 s. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    /** Saves n photos (plain colours) under Pictures/<folder_name> through MediaStore, as the app does. */
    public static void savePhotos(int n) throws java.io.IOException {
        for (int i = 0; i < n; i++) {
            android.content.ContentValues v = new android.content.ContentValues();
            v.put("_display_name", "photo" + i + ".jpg");
            v.put("mime_type", "image/jpg");
            v.put("relative_path", "Pictures/" + app().getString(com.dradevel.compass22g.R.string.folder_name));
            android.net.Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF000000 | (0x40 * (i % 4 + 1)) << (8 * (i % 3)));
            try (java.io.OutputStream out = app().getContentResolver().openOutputStream(uri)) {
                b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    /** The camera's next preview frame, all of one colour, as NV21 data at its preview size. */
    public static void frame(Object camera, int rgb) {
        Camera c = (Camera) camera;
        Camera.Size size = c.getParameters().getPreviewSize();
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff, n = size.width * size.height;
        byte[] data = new byte[n * 3 / 2];
        Arrays.fill(data, 0, n, (byte) (16 + 0.257 * r + 0.504 * g + 0.098 * b));
        for (int i = n; i < data.length; i += 2) {
            data[i] = (byte) (128 + 0.439 * r - 0.368 * g - 0.071 * b);
            data[i + 1] = (byte) (128 - 0.148 * r - 0.291 * g + 0.439 * b);
        }
        shadowOf(c).invokePreviewCallback(data);
    }

    /** Answers the camera's pending autofocus, if any. */
    public static void focus(Object camera, boolean success) {
        if (shadowOf((Camera) camera).hasRequestedAutoFocus()) shadowOf((Camera) camera).invokeAutoFocusCallback(success, (Camera) camera);
    }

    /** Lets the main looper run for the given time, as the device's clock moves on. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
