/*
 * Turns accelerometer and magnetometer readings into a compass heading in degrees and shows it on
 * the needle, the arc markers, the side pointers and the heading text. Each sensor event passes
 * one axis triple through a low-pass filter, then both filtered triples go into a rotation matrix
 * whose azimuth drives updateNeedle and updateHeadingText under a lock on this object.
 * Magnetometer accuracy changes go out as local calibration broadcasts. The view fields start null
 * and are checked or skipped before use.
 */
package compass;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.TextJoin;
import com.dradevel.compass22g.NVApplication;
import com.dradevel.compass22g.newUtils.ArcView;

import broadcast.LocalBroadcaster;
import format.CoordFormat;
import app.info.InfoView;
import layout.MarginParams;
import app.compass.CompassPrefs;

import java.util.Locale;

public final class CompassListener implements SensorEventListener {
    public final Sensor accelerometer;
    /**
     * Smoothed gravity vector, updated only by accelerometer events and read with magneticValues
     * on every event.
     */
    public final float[] accelValues = new float[3];
    public ArcView arcView;
    public View startMarker;
    public TextView endMarkerText;
    public InfoView headingView;
    public MarginParams leftPointerParams;
    public MarginParams rightPointerParams;
    public float leftBase;
    public float rightBase;
    public View leftPointer;
    public View rightPointer;
    public ImageView needleImage;
    public TextView headingText;
    /**
     * Current heading in degrees, kept in the range 0 to below 360 after each successful sensor
     * update.
     */
    public float azimuth = 0f;
    public boolean markersEnabled = false;
    public boolean pending = false;
    public boolean pointersEnabled = false;
    public final Sensor magnetometer;
    public final float[] magneticValues = new float[3];
    public final SensorManager sensorManager;
    /**
     * Heading at which the previous needle animation ended, so the next rotation starts where the
     * last one stopped.
     */
    public float lastAzimuth = 0f;

    public CompassListener(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // getDefaultSensor returns null when the device has no sensor of that type.
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void updateNeedle() {
        if (arcView != null && markersEnabled) arcView.setEndAngle(azimuth);
        if (needleImage == null) return;

        if (pointersEnabled) {
            // Pointer offsets move opposite to the heading, so a pointer stays fixed relative to
            // north; requestLayout makes the new margins take effect.
            leftPointerParams.offset = leftBase - azimuth;
            rightPointerParams.offset = rightBase - azimuth;
            leftPointer.requestLayout();
            rightPointer.requestLayout();
        }

        // Angles are negated so the needle turns against the device heading; pivoting at 0.5 of
        // width and height rotates about the image centre.
        final Animation animation = new RotateAnimation(-lastAzimuth, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        lastAzimuth = azimuth;
        animation.setDuration(500L);
        animation.setRepeatCount(0);
        // Keeps the needle at its end angle after the 500 ms animation instead of snapping back.
        animation.setFillAfter(true);
        needleImage.startAnimation(animation);
        if (markersEnabled) {
            // The two markers turn by opposite amounts, measured from the arc's start angle.
            endMarkerText.setRotation(azimuth - arcView.getStartAngle());
            startMarker.setRotation(arcView.getStartAngle() - azimuth);
        }
    }

    public void updateHeadingText() {
        if (headingText == null) return;

        // Casting truncates the heading, so 123.7 degrees shows as 123°.
        String string1 = String.format(Locale.US, "%d\u00b0", (int) azimuth);
        String coord = CoordFormat.formatDegrees((int) azimuth);
        SpannableString ss1 = new SpannableString(TextJoin.join(string1, coord));
        RelativeSizeSpan relSpan = new RelativeSizeSpan(0.9f);
        // Shrinks the coordinate text to 90% size; the span begins right after the degree text.
        ss1.setSpan(relSpan, string1.length(), string1.length() + coord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        headingText.setText(ss1);

        if (headingView != null) {
            headingView.setHeading(azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only magnetometer accuracy is reported; unreliable or low sends "CompassUncalibrated",
        // medium or high sends "CompassCalibrated", and other values send nothing.
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            switch (accuracy) {
                case SensorManager.SENSOR_STATUS_UNRELIABLE:
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("CompassUncalibrated"));
                    break;

                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                    LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("CompassCalibrated"));
                    break;
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Serializes the filter arrays and azimuth between concurrent events.
        synchronized (this) {
            // Each filtered axis keeps 97% of its old value and takes 3% of the new sample; from 0
            // with a sample of 10 it becomes 0.3.
            float alpha = 0.97f;
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                this.accelValues[0] = alpha * this.accelValues[0] + (1 - alpha) * event.values[0];
                this.accelValues[1] = alpha * this.accelValues[1] + (1 - alpha) * event.values[1];
                this.accelValues[2] = alpha * this.accelValues[2] + (1 - alpha) * event.values[2];
            }

            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                this.magneticValues[0] = alpha * this.magneticValues[0] + (1 - alpha) * event.values[0];
                this.magneticValues[1] = alpha * this.magneticValues[1] + (1 - alpha) * event.values[1];
                this.magneticValues[2] = alpha * this.magneticValues[2] + (1 - alpha) * event.values[2];
            }

            float[] values = new float[9];
            float[] rotation = new float[9];

            // Returns false when the vectors give no usable matrix, for example while both filters
            // are still near zero at start, and then the display is left unchanged.
            boolean success = SensorManager.getRotationMatrix(rotation, values,
                    accelValues, magneticValues);

            if (success) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotation, orientation);

                // getOrientation gives azimuth in radians from -π to π, so degrees lie between
                // -180 and 180 here.
                azimuth = (float) Math.toDegrees(orientation[0]);

                if (CompassPrefs.getInstance().trueNorth && CompassPrefs.getInstance().geomagneticField != null)
                    azimuth += CompassPrefs.getInstance().geomagneticField.getDeclination();
                // Now normalize to 0-360 degrees
                azimuth = (azimuth + 360) % 360;
                // Runs on each successful event from either sensor, using the latest filtered
                // values of both.
                updateNeedle();
                updateHeadingText();
            }
        }
    }

}
