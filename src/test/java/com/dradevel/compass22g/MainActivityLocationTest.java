/*
 * Drives MainActivity under Robolectric to check how location fixes, the location-settings
 * resolution and the clock reach the screen. setUp grants permissions. start builds the activity,
 * and fix registers a geocoder address and a GPS fix before idling. A format is chosen by writing
 * a CompassPrefs field and then calling resume, so the screen takes it up on a pause/resume pass,
 * as after returning from the settings screen. The preferences singleton keeps its values across
 * tests, so setUp resets the coordinate, date and time formats to 0.
 */
package com.dradevel.compass22g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import app.compass.CompassPrefs;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLocationTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        Device.setUp();
        Device.grantAll();
        // Runs AsyncTask work inline on the calling thread, so any such work finishes
        // synchronously inside the test's own steps instead of on a pool the test cannot wait for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CompassPrefs prefs = CompassPrefs.getInstance();
        // Format 0 gives degrees-minutes-seconds coordinates, which latLng(0) expects, and the
        // HH:mm:ss time that the clock test matches.
        prefs.coordType = 0;
        prefs.dateFormat = 0;
        prefs.timeFormat = 0;
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Device.idle(100);
    }

    private void fix(double lat, double lng, float bearing) {
        // The address is registered for these coordinates before the fix arrives, so a lookup
        // started by this fix can find it.
        Device.address(main.geocoder, lat, lng);
        Device.fix(lat, lng, 20, bearing);
        // The long idle lets delayed work that follows the fix run before any assertion reads the
        // views.
        Device.idle(6000);
    }

    /** Back from the settings screen: the main looper runs between pause and resume, as on a device. */
    private void resume() {
        controller.pause();
        Device.idle(0);
        controller.resume();
        Device.idle(0);
    }

    private String latLng(int coordType) {
        CompassPrefs.getInstance().coordType = coordType;
        // The new format reaches the views through the pause/resume pass, not through the field
        // write alone.
        resume();
        // Type 3 is UTM and is shown as one string in coordUtmView. The other types split latitude
        // and longitude across two views, joined here by a space.
        return coordType == 3 ? main.coordUtmView.getText().toString()
                : main.latView.getText() + " " + main.lngView.getText();
    }

    @Test
    public void fixesShowInEveryFormatWithCourseAndAddress() {
        start();
        fix(48.8584, 2.2945, 30f);
        assertEquals("48°51'30.2\" N 2°17'40.2\" E", latLng(0));
        assertNull(shadowOf(main).getLastIntentSenderRequest());  // location is on: no resolution
        // The second fix replaces the first, and every format below is read from it.
        fix(-33.8688, 151.2093, 100f);
        assertEquals("33°52'07.7\" S 151°12'33.5\" E", latLng(0));
        assertEquals("-33.868800° 151.209300°", latLng(1));
        assertEquals("33°52.1280' S 151°12.5580' E", latLng(2));
        // Example: -33.8688, 151.2093 falls in zone 56, band H. It gives easting 334369 and, being
        // south of the equator, a northing that includes the southern false northing.
        assertEquals("56H 334369 6250948", latLng(3));
        // A bearing of 100° lies in the east sector, so the course reads E with the whole degrees.
        assertEquals("COURSE E 100° GPS", main.gpsCourseView.getText().toString());
        // The address is looked up once, for the first fix.
        assertEquals("48.8584 2.2945 Main Street", main.addrView.getText().toString());
    }

    @Test
    public void lastKnownFixAtStartThenUpdatesUntilPause() {
        // A fix set before the activity exists serves as the last known location at start, so
        // latView is filled without waiting for an update.
        Device.fix(48.8584, 2.2945, 35, 30f);
        start();
        assertEquals("48°51'30.2\" N", main.latView.getText().toString());
        fix(-33.8688, 151.2093, 100f);
        assertEquals("33°52'07.7\" S", main.latView.getText().toString());
        // After pause, updates no longer reach the views, so the later fix leaves the previous
        // latitude in place.
        controller.pause();
        fix(48.8584, 2.2945, 30f);
        assertEquals("33°52'07.7\" S", main.latView.getText().toString());
    }

    @Test
    public void locationOffStartsTheSettingsResolution() {
        // Location is switched off before start, so the activity's settings check fails and it
        // asks for a resolution.
        ShadowLocationManager lm = shadowOf((LocationManager) Device.app().getSystemService(Context.LOCATION_SERVICE));
        lm.setLocationEnabled(false);
        start();
        ShadowActivity.IntentSenderRequest request = shadowOf(main).getLastIntentSenderRequest();
        // Request code 1 is the code that onActivityResult is later called with.
        assertEquals(1, request.requestCode);
        // Sending the pending intent starts the system location-settings screen, which is
        // recognised by its action.
        request.send();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(Device.app()).getNextStartedActivity().getAction());
        lm.setLocationEnabled(true);
        // Location is enabled again and RESULT_OK is reported for request 1, as when returning
        // from settings. After that, fixes reach latView again.
        main.onActivityResult(1, Activity.RESULT_OK, null);
        fix(48.8584, 2.2945, 30f);
        assertEquals("48°51'30.2\" N", main.latView.getText().toString());
    }

    @Test
    public void clockTicksInTheChosenFormats() throws Exception {
        start();
        String time = main.timeView.getText().toString();
        assertTrue(time, time.matches("\\d\\d:\\d\\d:\\d\\d"));
        // The real sleep moves the wall clock past the next second, so the tick run by the idle
        // shows a different time.
        Thread.sleep(1000);
        Device.idle(1000);
        assertNotEquals(time, main.timeView.getText().toString());
        // Format 1 for both fields selects dd.MM.yyyy dates and a 12-hour time with AM/PM, applied
        // through resume.
        CompassPrefs.getInstance().dateFormat = 1;
        CompassPrefs.getInstance().timeFormat = 1;
        resume();
        Date now = new Date();
        assertEquals(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(now), main.dateView.getText().toString());
        assertTrue(main.timeView.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        // The day name is compared in upper case in the US locale.
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(now).toUpperCase(Locale.US), main.dayView.getText().toString());
    }
}
