/*
 * Tests the compass widget inside MainActivity. Heading readings turn the needle and the course
 * text, and the heading and sun/moon buttons add an arc and pointers. Sensor accuracy drives a
 * calibration overlay. start builds the visible activity and feeds a fix, which sets the
 * geomagnetic field whose declination true-north readings add. heading feeds one reading and idles
 * long enough for the needle animation to end. needle reads the drawn rotation back from the
 * animation's matrix.
 */
package com.dradevel.compass22g.widgets;

import static android.hardware.SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
import static android.hardware.SensorManager.SENSOR_STATUS_ACCURACY_LOW;
import static android.hardware.SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM;
import static android.hardware.SensorManager.SENSOR_STATUS_UNRELIABLE;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.compass.CompassPrefs;

import com.dradevel.compass22g.MainActivity;
import com.dradevel.compass22g.R;

import compass.CompassListener;

import host.Device;
import host.RobolectricCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CompassViewTest extends RobolectricCase {
    private MainActivity main;
    private CompassView compass;

    @Before
    public void setUp() {
        Device.setUp();
        Device.grantAll();
        // The prefs are shared, so markers are switched off and the geomagnetic field is cleared,
        // leaving the fix in start to set it.
        CompassPrefs.getInstance().showMarkers = false;
        CompassPrefs.getInstance().geomagneticField = null;
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        compass = main.compassView;
        Device.fix(48.8584, 2.2945, 35, 30f);
        Device.idle(100);
    }

    private void heading(double degrees, int accuracy) {
        Device.heading(degrees, accuracy);
        Device.idle(1000);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    /** The needle's turn once its animation is over, 0-360 clockwise. */
    private double needle() {
        // The animation is sampled at the current time, and after heading's idle it has ended, so
        // this is its final rotation.
        Animation a = compass.compassNeedle.getAnimation();
        Transformation t = new Transformation();
        a.getTransformation(SystemClock.uptimeMillis(), t);
        float[] v = new float[9];
        t.getMatrix().getValues(v);
        // The angle is atan2 of the sine term MSKEW_Y over the cosine term MSCALE_X. Adding 360
        // and taking the remainder maps, for example, -90 to 270.
        return (Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])) + 360) % 360;
    }

    @Test
    public void readingsTurnNeedleTextArcAndPointersWithTrueNorth() {
        start();
        // The declination at the fix. With true north on, every shown angle is the magnetic
        // reading plus this value.
        float decl = CompassPrefs.getInstance().geomagneticField.getDeclination();
        heading(75, SENSOR_STATUS_ACCURACY_HIGH);
        // The course shows 75 plus the declination, truncated to whole degrees, in the east
        // sector.
        assertTrue(compass.getCourse().toString().matches((int) (75 + decl) + "°\\s*E"));
        click(R.id.btnHeading);
        click(R.id.btnSunMoon);
        heading(200, SENSOR_STATUS_ACCURACY_HIGH);
        CompassListener l = compass.compassListener;
        assertTrue(compass.getCourse().toString().matches((int) (200 + decl) + "°\\s*S"));
        // The needle turns against the heading: for a heading of 200 plus the declination it sits
        // at 360 minus that value.
        assertEquals(360 - 200 - decl, needle(), 0.5);
        // The arc runs from the heading held when btnHeading was clicked to the current one, and
        // the end marker shows that starting value.
        assertEquals(75 + decl, l.arcView.getStartAngle(), 0.5);
        assertEquals(200 + decl, l.arcView.endAngle, 0.5);
        assertEquals(String.valueOf((int) (75 + decl)), l.endMarkerText.getText().toString());
        assertTrue(l.arcView.isShown() && l.leftPointer.isShown() && l.rightPointer.isShown());
        // Each pointer's offset is its base angle minus the current azimuth, so the pointers move
        // as the compass turns.
        assertEquals(l.leftBase - l.azimuth, l.leftPointerParams.offset, 0.01);
        assertEquals(l.rightBase - l.azimuth, l.rightPointerParams.offset, 0.01);
        assertTrue(main.findViewById(R.id.btnHeading).isSelected() && main.findViewById(R.id.btnSunMoon).isSelected());
    }

    @Test
    public void calibrationOverlayFollowsAccuracyAndWaits30sAfterHiding() {
        start();
        View overlay = main.findViewById(R.id.layCalibration);
        heading(75, SENSOR_STATUS_ACCURACY_LOW);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        heading(75, SENSOR_STATUS_ACCURACY_MEDIUM);
        assertEquals(View.GONE, overlay.getVisibility());
        heading(75, SENSOR_STATUS_UNRELIABLE); // hidden less than 30 s ago
        assertEquals(View.GONE, overlay.getVisibility());
        // Moving the last hide time back by 31 s passes the 30 s wait with no real waiting.
        main.lastCalibrationHideTime -= 31000;
        heading(75, SENSOR_STATUS_ACCURACY_LOW);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The close button hides the overlay and restarts the 30 s wait, which is why the hide
        // time is moved back again.
        click(R.id.btnCloseCalibration);
        assertEquals(View.GONE, overlay.getVisibility());
        main.lastCalibrationHideTime -= 31000;
        heading(75, SENSOR_STATUS_UNRELIABLE);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Back first closes a showing overlay instead of finishing the activity.
        main.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void togglesFlipAndMirrorOnButtonsAndMagneticNorthAddsNothing() {
        CompassPrefs.getInstance().showCompass = false; // saved off by an earlier run
        // With magnetic north, the course shows the raw 75 and adds no declination.
        CompassPrefs.getInstance().trueNorth = false;
        start();
        heading(75, SENSOR_STATUS_ACCURACY_HIGH);
        assertTrue(compass.getCourse().toString().startsWith("75°"));
        View button = main.findViewById(R.id.btnCompass);
        assertFalse(button.isSelected() || compass.compassNeedle.isShown() || compass.descriptionView.isShown());
        click(R.id.btnCompass);
        assertTrue(button.isSelected() && compass.compassNeedle.isShown() && compass.compassRose.isShown()
                && compass.descriptionView.isShown());
        // Each toggle is clicked twice, to check that the second click undoes the first.
        click(R.id.btnHeading);
        click(R.id.btnHeading);
        click(R.id.btnSunMoon);
        click(R.id.btnSunMoon);
        CompassListener l = compass.compassListener;
        assertFalse(l.markersEnabled || l.arcView.isShown() || l.startMarker.isShown() || compass.sunMoonView.isShown());
        assertFalse(main.findViewById(R.id.btnHeading).isSelected() || main.findViewById(R.id.btnSunMoon).isSelected());
    }
}
