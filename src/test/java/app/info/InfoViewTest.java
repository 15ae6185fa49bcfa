/*
 * Robolectric tests of the info panel on the main screen. open() follows the user's path:
 * permissions, a stub weather server, a location reading, then the Info button and a pressure
 * reading, and waits until either the weather or the offline notice shows. The tests read the
 * panel's text views for coordinates, altitude, density, pressure, sun times and weather in both
 * unit systems. They also check the SMS and share intents, and that dismissing the popup unhooks
 * the panel. The default Joda time zone and the WeatherViewUpdater singleton are global, so they
 * are reset around every test.
 */
package app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.Location;
import android.view.View;
import android.widget.TextView;
import app.compass.CompassPrefs;
import app.weather.WeatherViewUpdater;
import com.dradevel.compass22g.MainActivity;
import com.dradevel.compass22g.R;
import com.google.android.gms.internal.ads.WeatherReading;
import host.Device;
import host.Weather;
import java.time.LocalTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoViewTest {
    /**
     * Read when the test object is built, so stop() can restore a zone that a test replaced.
     */
    private final DateTimeZone zone = DateTimeZone.getDefault();
    private MainActivity main;
    private InfoView panel;

    @Before
    public void reset() {
        // A panel from an earlier test would otherwise leave its entries and cached weather in the
        // shared updater.
        WeatherViewUpdater.instance = null;
    }

    @After
    public void stop() {
        // Runs after every test, so no stub server outlives the test that started it.
        Weather.stop();
        DateTimeZone.setDefault(zone);
    }

    /** Main screen, a fix over Paris (35 m), Info pressed; then weather or the notice. */
    private void open(boolean serverUp) throws Exception {
        Device.setUp();
        Device.grantAll();
        Weather.start("stubs/weather/stations.csv");
        // When serverUp is false, the server is down before the activity exists, so the panel's
        // weather request gets no answer.
        if (!serverUp) Weather.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Reports a position of 48.8584, 2.2945 at 35 m altitude. The tests below check the
        // formatting of these exact values.
        Device.fix(48.8584, 2.2945, 35, 30f);
        // Gives the activity time to take in the location before Info is pressed.
        Device.idle(1000);
        Device.withText(main.getWindow().getDecorView(), "Info").performClick();
        panel = main.infoView;
        // The pressure arrives only after the panel exists, so the panel, as a sensor listener,
        // receives 1009 mbar.
        Device.pressure(1009f);
        // Either outcome ends the wait. The tests then tell them apart by which view they check.
        Device.await(() -> panel.weatherLayout.getVisibility() == View.VISIBLE
                || panel.noInternetView.getVisibility() == View.VISIBLE);
    }

    private static void shows(String expected, TextView view) {
        assertEquals(expected, view.getText().toString());
    }

    @Test
    public void panelShowsPlaceSunPressureAndWeather() throws Exception {
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Kolkata"));
        open(true);
        // 48.8584 degrees is 48 degrees plus 0.8584 × 60 = 51.504 minutes. The 0.504 minutes are
        // 30.24 seconds, shown here as 30''.
        shows("48°51'30'' N", panel.latDmsView);
        shows("2.294500°", panel.lonDecimalView);
        // The degree-and-minute form keeps four decimals of the same 51.504 minutes.
        shows("48°51.5040'", panel.latDmView);
        shows("35.0 M", panel.altView);
        shows("IN NORM", panel.densityView);
        // The sensor's reading is shown with three decimals.
        shows("1009.000 mbar", panel.pressureView);
        // Local (UTC+5:30) first, then GMT.
        String[] t = ((TextView) panel.findViewById(R.id.txtSunRise)).getText().toString().split(" LOC\n| GMT");
        // 330 minutes is that five-and-a-half-hour offset, so local sunrise must equal the GMT
        // sunrise moved by it.
        assertEquals(LocalTime.parse(t[1]).plusMinutes(330), LocalTime.parse(t[0]));
        // Expected values of the stub server's weather in metric units.
        shows("18", panel.tempView);
        shows("C", panel.tempTypeView);
        shows("H 22°", panel.highView);
        shows("15 km/h", panel.speedDirView);
        shows("10 km", panel.visibilityView);
    }

    @Test
    public void unitsButtonSwitchesToImperial() throws Exception {
        open(true);
        panel.findViewById(R.id.btnMetric).performClick();
        // The reading is sent again after the switch, and the pressure text is then checked in
        // inches.
        Device.pressure(1009f);
        // 35 m / 0.3048 = 114.83 ft, shown with one decimal.
        shows("114.8 FT", panel.altView);
        // 1009 mbar × 0.02953 = 29.796 inches of mercury.
        shows("29.796 in", panel.pressureView);
        shows("65", panel.tempView);
        shows("F", panel.tempTypeView);
        shows("H 71°", panel.highView);
        // 15 km/h is 9.32 mph and 10 km is 6.21 miles; both are shown as whole numbers.
        shows("9 mph", panel.speedDirView);
        shows("6 mil", panel.visibilityView);
    }

    @Test
    public void smsAndShareSendThePosition() throws Exception {
        open(true);
        panel.findViewById(R.id.btnSms).performClick();
        // The SMS body is a maps link holding the position with six decimals.
        assertEquals("http://www.google.com/maps/place/48.858400,2.294500",
                shadowOf(main).getNextStartedActivity().getStringExtra("sms_body"));
        panel.findViewById(R.id.btnShare).performClick();
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        // The share text lists degrees, minutes and seconds with one decimal: longitude 2.2945 is
        // 2 degrees 17.67 minutes, and 0.67 × 60 = 40.2 seconds. Then come the decimal form, the
        // degree-and-minute form, and a UTM line that starts with zone 31U.
        assertTrue(text, text.contains("Degree,Minute,Second\n48°51'30.2\" N   2°17'40.2\" E\n"
                + "Degree,Decimal\n48.858400°   2.294500°\nMinute,Decimal\n48°51.5040' N   2°17.6700' E\nUTM\n31U "));
        // The same maps link closes the text after a blank line.
        assertTrue(text, text.endsWith("\n\nhttp://www.google.com/maps/place/48.858400,2.294500"));
    }

    @Test
    public void serverDownShowsNoInternet() throws Exception {
        open(false);
        shows("No Internet Connection", panel.noInternetView);
        // The weather layout becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, panel.weatherLayout.getVisibility());
    }

    @Test
    public void closingUnhooksThePanel() throws Exception {
        open(true);
        // Dismissing the app's latest popup window is how the panel closes.
        shadowOf(Device.app()).getLatestPopupWindow().dismiss();
        // After closing, the updater keeps no view entries, the panel is no longer a sensor
        // listener, and the activity drops its reference.
        assertTrue(WeatherViewUpdater.instance.entries.isEmpty());
        assertFalse(shadowOf((SensorManager) Device.app().getSystemService(Context.SENSOR_SERVICE)).hasListener(panel));
        assertNull(main.infoView);
    }

    /** Imperial weather to metric, the weather's pressure with no sensor, density bands. */
    @Test
    public void unitRules() {
        // Building the view without an activity still sets the updater singleton, which reset()
        // had cleared.
        InfoView view = new InfoView(Device.app());
        WeatherViewUpdater updater = WeatherViewUpdater.instance;
        WeatherReading w = new WeatherReading();
        // The reading holds imperial values: 77 F is 25 C, 10 mph is 16.09 km/h and 6.2 miles is
        // 9.98 km. These show as 25, 16 km/h and 10 km.
        w.temperature = "77";
        // An empty low value must hide the low view completely.
        w.low = "";
        w.windSpeed = "10";
        w.visibility = "6.2";
        w.pressure = "1013";
        updater.weather = w;
        updater.lastUpdate = System.currentTimeMillis();
        CompassPrefs.getInstance().metric = true;
        updater.updateViews();
        shows("25", view.tempView);
        assertEquals(View.GONE, view.lowView.getVisibility());
        shows("16 km/h", view.speedDirView);
        shows("10 km", view.visibilityView);
        // No pressure sensor reports in this test, so the weather's own pressure shows, with no
        // decimals.
        shows("1013 mbar", view.pressureView);
        Location place = new Location("gps");
        place.setAltitude(3300);
        view.setLocation(place);
        // 3300 m falls in the LOW density band. 35 m in the earlier tests gave IN NORM.
        shows("LOW", view.densityView);
        place.setAltitude(5500);
        CompassPrefs.getInstance().metric = false;
        view.setLocation(place);
        shows("VERY LOW", view.densityView);
        // 5500 m / 0.3048 = 18044.6 ft, and the weather's 1013 mbar × 0.02953 = 29.914 in.
        shows("18044.6 FT", view.altView);
        shows("29.914 in", view.pressureView);
    }
}
