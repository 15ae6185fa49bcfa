/*
 * A vertical panel, inflated from a layout, that shows the current position in three coordinate
 * formats, the heading, altitude with a label chosen by height, barometric pressure, sun and moon
 * times, and weather. The constructor binds the child views, registers for the device pressure
 * sensor, adds the connection status entry to the shared WeatherViewUpdater, and attaches the
 * button listeners. setLocation is the main entry point: it fills the coordinate and altitude
 * views, computes sun and moon events for the current UTC instant, then either redraws cached
 * weather or starts a new fetch. Pressure arrives separately through onSensorChanged. The
 * WeatherViewUpdater and WeatherClient singletons are static state shared with other code.
 */
package app.info;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.compass.CompassPrefs;
import app.weather.WeatherClient;
import app.weather.WeatherViewUpdater;

import callbacks.WeatherCallback;

import com.dradevel.compass22g.MainActivity;
import com.dradevel.compass22g.R;

import compass.SunMoonCalculator;

import format.CoordFormat;

import app.reporting.CrashReporter;

import app.common.ErrorEvent;
import app.common.EventLogger;
import app.common.Session;

import java.util.Locale;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Acts as its own pressure-sensor listener, so sensor readings update pressureView directly while
 * location updates come through setLocation.
 */
public final class InfoView extends LinearLayout implements SensorEventListener {

    public final TextView latDmsView;
    public final TextView lonDmsView;
    public final TextView latDecimalView;
    public final TextView lonDecimalView;
    public final TextView latDmView;
    public final TextView lonDmView;
    public final TextView azimuthView;

    /**
     * Holds the last value passed to setLocation and is null until then, or after a null call.
     */
    public Location location;
    public MainActivity activity;
    public final ConnectionStatusView connectionStatus;
    public final View weatherLayout;
    public final TextView noInternetView;
    public final TextView tempView;
    public final TextView tempTypeView;
    public final TextView highView;
    public final TextView lowView;
    public final TextView speedDirView;
    public final TextView visibilityView;
    public final TextView densityView;
    public final TextView pressureView;
    public final TextView altView;
    public final SensorManager sensorManager;

    /**
     * Set true only in the constructor, and only when a default pressure sensor exists; otherwise
     * nothing in this class ever writes pressureView.
     */
    public boolean hasPressureSensor = false;

    public InfoView(final Context context) {
        super(context);

        connectionStatus = new ConnectionStatusView(this);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.END);
        // The right padding is 16 dp converted to pixels, so the right-aligned text keeps the same
        // gap on every screen density.
        setPadding(0, 0, (int) CompassPrefs.getInstance().dpToPx(16), 0);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which is what lets the findViewById calls below find them.
        inflater.inflate(R.layout.dialog_info, this, true);

        latDmsView = (TextView) findViewById(R.id.latDmsTextView);
        lonDmsView = (TextView) findViewById(R.id.lonDmsTextView);
        latDecimalView = (TextView) findViewById(R.id.latDTextView);
        lonDecimalView = (TextView) findViewById(R.id.lonDTextView);
        latDmView = (TextView) findViewById(R.id.latDmTextView);
        lonDmView = (TextView) findViewById(R.id.lonDmTextView);
        azimuthView = (TextView) findViewById(R.id.azimuthTextView);
        weatherLayout = findViewById(R.id.layWeather);
        noInternetView = (TextView) findViewById(R.id.txtNoInet);
        tempView = (TextView) findViewById(R.id.txtTemp);
        tempTypeView = (TextView) findViewById(R.id.txtTempType);
        highView = (TextView) findViewById(R.id.txtHigh);
        lowView = (TextView) findViewById(R.id.txtLow);
        speedDirView = (TextView) findViewById(R.id.txtSpeedDir);
        visibilityView = (TextView) findViewById(R.id.txtVisibility);
        densityView = (TextView) findViewById(R.id.txtDensity);
        pressureView = (TextView) findViewById(R.id.txtBarometricPressure);
        altView = (TextView) findViewById(R.id.txtAlt);

        // Registration needs both the sensor service and a default pressure sensor; if either is
        // missing the constructor simply carries on without pressure updates.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            final Sensor pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            if (pressureSensor != null) {
                hasPressureSensor = true;
                sensorManager.registerListener(this,
                        pressureSensor,
                        SensorManager.SENSOR_DELAY_UI);
            }
        }

        // Creates the shared updater if no other code has yet, so connectionStatus can be added to
        // its entries list.
        if (WeatherViewUpdater.instance == null) {
            WeatherViewUpdater.instance = new WeatherViewUpdater();
        }
        WeatherViewUpdater.instance.entries.add(connectionStatus);

        // The metric button shows as selected when the preference is not metric, i.e. when
        // imperial units are active.
        findViewById(R.id.btnMetric).setSelected(!CompassPrefs.getInstance().metric);
        // The second argument, 0, 1 or 2, tells the shared MapActionListener class which button it
        // is attached to.
        findViewById(R.id.btnMetric).setOnClickListener(new MapActionListener(this, 0));
        findViewById(R.id.btnSms).setOnClickListener(new MapActionListener(this, 1));
        findViewById(R.id.btnShare).setOnClickListener(new MapActionListener(this, 2));
    }

    public void setActivity(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast truncates toward zero, so 359.9 is shown as "359°".
     */
    public void setHeading(final float azimuth) {
        azimuthView.setText(String.format(Locale.US, "%d°", (int) azimuth));
    }

    public void setLocation(final Location location) {
        this.location = location;

        // On a null location only the six coordinate views get placeholders; altitude and density
        // keep their old text, sun and moon times are skipped, and cached weather can still be
        // redrawn below.
        if (location == null) {
            latDmsView.setText("--:--");
            lonDmsView.setText("--:--");
            latDecimalView.setText("--:--");
            lonDecimalView.setText("--:--");
            latDmView.setText("--:--");
            lonDmView.setText("--:--");
        } else {
            // Degrees, minutes and seconds with hemisphere letter
            final double latitude = location.getLatitude();
            // The default stays in place only when the longitude is exactly 0.0, which prints with
            // no hemisphere letter, as latitude 0.0 does.
            String lonDms = "00°00'00''";
            final String latDms;
            if (latitude == 0.0) {
                latDms = "00°00'00''";
            } else {
                // Each part is truncated, not rounded; for example 12.625 gives 12 degrees, 0.625
                // × 60 = 37.5 so 37 minutes, and 0.5 × 60 = 30 seconds, producing "12°37'30'' N",
                // or "S" for -12.625.
                final double absLatitude = latitude < 0.0 ? latitude * -1.0 : latitude;
                final int degrees = (int) absLatitude;
                final double minutesExact = Math.abs(absLatitude - degrees) * 60.0;
                final int minutes = (int) minutesExact;
                final int seconds = (int) (Math.abs(minutesExact - minutes) * 60.0);
                // This format uses the device's default locale, unlike the decimal formats below,
                // which force Locale.US.
                latDms = String.format(latitude < 0.0 ? "%d°%d'%d'' S" : "%d°%d'%d'' N",
                        degrees, minutes, seconds);
            }
            latDmsView.setText(latDms);

            final double longitude = location.getLongitude();
            if (longitude != 0.0) {
                final double absLongitude = longitude < 0.0 ? -1.0 * longitude : longitude;
                final int degrees = (int) absLongitude;
                final double minutesExact = Math.abs(absLongitude - degrees) * 60.0;
                final int minutes = (int) minutesExact;
                final int seconds = (int) (Math.abs(minutesExact - minutes) * 60.0);
                lonDms = String.format(longitude < 0.0 ? "%d°%d'%d'' W" : "%d°%d'%d'' E",
                        degrees, minutes, seconds);
            }
            lonDmsView.setText(lonDms);

            // %f prints six decimals, so 12.625 becomes "12.625000°".
            latDecimalView.setText(String.format(Locale.US, "%f°", location.getLatitude()));
            lonDecimalView.setText(String.format(Locale.US, "%f°", location.getLongitude()));
            latDmView.setText(CoordFormat.toDegreesMinutes(location.getLatitude()));
            lonDmView.setText(CoordFormat.toDegreesMinutes(location.getLongitude()));

            final double altitude = location.getAltitude();
            final SpannableString altStr;
            // Location altitude is in metres. A RelativeSizeSpan shrinks the unit to 61%: the last
            // character for "M" and the last two for "FT".
            if (CompassPrefs.getInstance().metric) {
                altStr = new SpannableString(String.format(Locale.US, "%.1f M", altitude));
                altStr.setSpan(new RelativeSizeSpan(0.61f),
                        altStr.length() - 1,
                        altStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Feet use the factor 3.2808399, so 100 m shows as "328.1 FT".
                altStr = new SpannableString(String.format(Locale.US, "%.1f FT", altitude * 3.2808399));
                altStr.setSpan(new RelativeSizeSpan(0.61f),
                        altStr.length() - 2,
                        altStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            altView.setText(altStr);

            // The label is chosen from the raw metre value whatever the unit preference: 5500 m
            // and above gives "VERY LOW", 3300 m up to 5500 m gives "LOW", and below that "IN
            // NORM", so 4000 m shows "LOW".
            String airPollution;
            if (altitude >= 5500) {
                airPollution = "VERY LOW";
            } else if (altitude >= 3300) {
                airPollution = "LOW";
            } else {
                airPollution = "IN NORM";
            }
            densityView.setText(airPollution);
        }

        if (location != null) {
            final DateTimeZone zone = DateTimeZone.UTC;
            final DateTime now = new DateTime(zone);
            // Every field is read from the UTC chronology, so the calculator gets the current date
            // and time in UTC, not in local time.
            final int year = now.getChronology().year().get(now.getMillis());
            final int month = now.getChronology().monthOfYear().get(now.getMillis());
            final int day = now.getChronology().dayOfMonth().get(now.getMillis());
            final int hour = now.getChronology().hourOfDay().get(now.getMillis());
            final int minute = now.getChronology().minuteOfHour().get(now.getMillis());
            final int second = now.getChronology().secondOfMinute().get(now.getMillis());
            // The constant converts degrees to radians. Note that the constructor takes longitude
            // before latitude.
            final double lonRad = location.getLongitude() * 0.017453292519943295;
            final double latRad = location.getLatitude() * 0.017453292519943295;

            try {
                final SunMoonCalculator calc = new SunMoonCalculator(
                        year, month, day, hour, minute, second, lonRad, latRad);
                calc.calculate();
                // toTime reads six fields from each array in the order year, month, day, hour,
                // minute, second, so toTimeArray must return at least six entries in that order.
                final int[] sunRise = SunMoonCalculator.toTimeArray(calc.sun.rise);
                final int[] sunTop = SunMoonCalculator.toTimeArray(calc.sun.transit);
                final int[] sunSet = SunMoonCalculator.toTimeArray(calc.sun.set);
                final int[] moonRise = SunMoonCalculator.toTimeArray(calc.moon.rise);
                final int[] moonTop = SunMoonCalculator.toTimeArray(calc.moon.transit);
                final int[] moonSet = SunMoonCalculator.toTimeArray(calc.moon.set);

                // These views are looked up again on every call instead of being held as fields.
                final TextView txtSunRise = (TextView) findViewById(R.id.txtSunRise);
                final TextView txtSunTop = (TextView) findViewById(R.id.txtSunTop);
                final TextView txtSunSet = (TextView) findViewById(R.id.txtSunSet);
                final TextView txtMoonRise = (TextView) findViewById(R.id.txtMoonRise);
                final TextView txtMoonTop = (TextView) findViewById(R.id.txtMoonTop);
                final TextView txtMoonSet = (TextView) findViewById(R.id.txtMoonSet);

                // Local time first, then the same instant in UTC
                final DateTime sunRiseTime = toTime(sunRise);
                // toTime builds a UTC DateTime; rebuilding it from the same millis without a zone
                // gives the same instant in the device's default zone, so the LOC line and the GMT
                // line show one moment twice.
                txtSunRise.setText(String.format("%s LOC\n%s GMT",
                        new DateTime(sunRiseTime.getMillis()).toString(TIME_FORMAT),
                        sunRiseTime.toString(TIME_FORMAT)));

                final DateTime sunSetTime = toTime(sunSet);
                txtSunSet.setText(String.format("%s LOC\n%s GMT",
                        new DateTime(sunSetTime.getMillis()).toString(TIME_FORMAT),
                        sunSetTime.toString(TIME_FORMAT)));

                final DateTime sunTopTime = toTime(sunTop);
                txtSunTop.setText(String.format("%s LOC\n%s GMT",
                        new DateTime(sunTopTime.getMillis()).toString(TIME_FORMAT),
                        sunTopTime.toString(TIME_FORMAT)));

                final DateTime moonRiseTime = toTime(moonRise);
                txtMoonRise.setText(String.format("%s LOC\n%s GMT",
                        new DateTime(moonRiseTime.getMillis()).toString(TIME_FORMAT),
                        moonRiseTime.toString(TIME_FORMAT)));

                final DateTime moonSetTime = toTime(moonSet);
                txtMoonSet.setText(String.format("%s LOC\n%s GMT",
                        new DateTime(moonSetTime.getMillis()).toString(TIME_FORMAT),
                        moonSetTime.toString(TIME_FORMAT)));

                final DateTime moonTopTime = toTime(moonTop);
                txtMoonTop.setText(String.format("%s LOC\n%s GMT",
                        new DateTime(moonTopTime.getMillis()).toString(TIME_FORMAT),
                        moonTopTime.toString(TIME_FORMAT)));
            } catch (final Exception e) {
                final CrashReporter reporter = CrashReporter.getInstance();
                // An exception without a message is logged by its class name.
                final String message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
                Objects.requireNonNull(message);
                final Session session = reporter.session;
                // The error event carries the milliseconds elapsed since the session started and
                // is queued on the logger's worker rather than written on the UI thread.
                final long elapsed = System.currentTimeMillis() - session.startTime;
                final EventLogger logger = session.logger;
                final ErrorEvent event = new ErrorEvent(logger, elapsed, message);
                logger.worker.submit(event);
            }
        }

        // The null check is repeated here so the updater exists even if it was cleared after the
        // constructor ran.
        if (WeatherViewUpdater.instance == null) {
            WeatherViewUpdater.instance = new WeatherViewUpdater();
        }
        final WeatherViewUpdater updater = WeatherViewUpdater.instance;
        // Weather is requested again only after 30 minutes
        if (System.currentTimeMillis() - updater.lastUpdate < 1800000L) {
            if (updater.weather != null) {
                updater.updateViews();
            }
        } else if (location != null) {
            // The timestamp is stamped before the request, so further setLocation calls within the
            // next 30 minutes do not start another fetch, even if this one fails.
            updater.lastUpdate = System.currentTimeMillis();
            final WeatherClient client;
            // Locking on the class keeps two threads from each creating their own WeatherClient
            // when they reach this lazy initialisation together.
            synchronized (WeatherClient.class) {
                if (WeatherClient.instance == null) {
                    WeatherClient.instance = new WeatherClient();
                }
                client = WeatherClient.instance;
            }
            final double latitude = location.getLatitude();
            final double longitude = location.getLongitude();
            // The callback is handed the shared updater, which it receives for the fetched
            // weather.
            final WeatherCallback callback = new WeatherCallback(updater);
            WeatherClient.fetch(latitude, longitude, callback);
        }
    }

    @Override
    public void onSensorChanged(final SensorEvent e) {
        // The type check skips events from any sensor other than pressure.
        if (e.sensor.getType() == Sensor.TYPE_PRESSURE) {
            final String value;
            final String unit;
            if (CompassPrefs.getInstance().metric) {
                // The reading is in millibars; the imperial branch multiplies by 0.0295301 to get
                // inches of mercury, so 1013.25 becomes "29.921".
                value = String.format(Locale.US, "%.3f", e.values[0]);
                unit = " mbar";
            } else {
                value = String.format(Locale.US, "%.3f", e.values[0] * 0.0295301);
                unit = " in";
            }

            final SpannableString spanString = new SpannableString(value + unit);
            // The span covers the unit together with its leading space, starting at
            // value.length(), and draws it at 76.4% size.
            spanString.setSpan(
                    new RelativeSizeSpan(0.764f),
                    value.length(),
                    value.length() + unit.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pressureView.setText(spanString);
        }
    }

    @Override
    public void onAccuracyChanged(final Sensor s, final int accuracy) {
    }

    /**
     * Expects an array of at least six entries in year, month, day, hour, minute, second order,
     * and always builds the time in UTC. Joda rejects out-of-range fields with an exception, which
     * setLocation catches.
     */
    public static DateTime toTime(final int[] arr) {
        return new DateTime(arr[0], arr[1], arr[2], arr[3], arr[4], arr[5], DateTimeZone.UTC);
    }

    /**
     * HH gives a 24-hour clock, so 18:05 prints as "18:05". Joda formatters are immutable, so one
     * static instance serves every call.
     */
    public static final DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("HH:mm");
}
