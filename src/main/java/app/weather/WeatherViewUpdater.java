/*
 * Writes the current WeatherReading into the InfoView of every registered ConnectionStatusView, in
 * metric or imperial units depending on CompassPrefs. The weather field must be set before
 * updateViews runs whenever entries holds a non-null view, since its fields are read without a
 * null check. For each view it fills pressure, shows the weather layout, then writes temperature
 * with low and high, then wind speed and visibility. Parsing sits in separate try blocks, so a bad
 * value skips only the rest of its own block and later blocks still run.
 */
package app.weather;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.google.android.gms.internal.ads.WeatherReading;

import app.compass.CompassPrefs;
import app.info.ConnectionStatusView;
import app.info.InfoView;

import java.util.ArrayList;
import java.util.Locale;

public final class WeatherViewUpdater
{
    public static WeatherViewUpdater instance;
    public WeatherReading weather = null;
    public long lastUpdate = 0L;
    /**
     * May hold null slots; updateViews skips them.
     */
    public final ArrayList<ConnectionStatusView> entries = new ArrayList<>();

    public void updateViews()
    {
        for (ConnectionStatusView connStatusView : entries)
        {
            if (connStatusView == null)
            {
                continue;
            }
            WeatherReading weather = this.weather;
            InfoView infoView = connStatusView.info;
            // Views with hasPressureSensor set keep their current pressure text; only the others
            // get the reading.
            if (!infoView.hasPressureSensor)
            {
                String pressure = weather.pressure;
                if (pressure != null && pressure.length() > 0)
                {
                    try
                    {
                        // Millibars to inches of mercury: 1013.25 times 0.0295301 is about 29.921,
                        // shown as "29.921 in".
                        double sp_pressure_setting = 0.0295301;
                        String unit;
                        String value;
                        if (CompassPrefs.getInstance().metric)
                        {
                            // The metric text is the raw string with no parsing, so a non-numeric
                            // value is shown as is, while the imperial path throws and falls back
                            // to N/A.
                            value = String.format(Locale.US, "%s", pressure);
                            unit = " mbar";
                        }
                        else
                        {
                            value = String.format(Locale.US, "%.3f", Double.parseDouble(pressure) * sp_pressure_setting);
                            unit = " in";
                        }
                        String pressureStr = value + unit;
                        SpannableString spannablePressureString = new SpannableString(pressureStr);
                        // The span shrinks only the unit: in "29.921 in" it runs from 6 to 9,
                        // covering " in".
                        spannablePressureString.setSpan(new RelativeSizeSpan(0.764f), value.length(), value.length() + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        infoView.pressureView.setText(spannablePressureString);
                    }
                    catch (Exception e)
                    {
                        infoView.pressureView.setText("N/A");
                        e.printStackTrace();
                    }
                }
                else
                {
                    infoView.pressureView.setText("N/A");
                }
            }

            infoView.weatherLayout.setVisibility(View.VISIBLE);
            infoView.noInternetView.setVisibility(View.GONE);
            if (CompassPrefs.getInstance().metric)
            {
                infoView.tempTypeView.setText("C");

                try
                {
                    // Integer.parseInt rejects decimals such as "72.5", which jumps to the catch
                    // and leaves temperature, low and high as they were. For 72: (72 - 32) ×
                    // 0.5556 is 22.2, rounded to 22.
                    double farenheit = (Integer.parseInt(weather.temperature) - 32);
                    double celcius = farenheit * 0.55555555555556;

                    infoView.tempView.setText(String.format(Locale.US,"%d", Math.round(celcius)));

                    // An empty weather.low hides both low and high, whatever weather.high holds.
                    if (TextUtils.isEmpty(weather.low))
                    {
                        infoView.lowView.setVisibility(View.GONE);
                        infoView.highView.setVisibility(View.GONE);
                    } else {
                        infoView.lowView.setVisibility(View.VISIBLE);
                        infoView.highView.setVisibility(View.VISIBLE);

                        farenheit = (Integer.parseInt(weather.low) - 32);
                        celcius = farenheit * 0.55555555555556;
                        infoView.lowView.setText(String.format(Locale.US,"L %d°", Math.round(celcius)));

                        // weather.high is parsed even when empty, so a non-empty low with an empty
                        // high throws here after low has already been written and made visible.
                        farenheit = (Integer.parseInt(weather.high) - 32);
                        celcius = farenheit * 0.55555555555556;
                        infoView.highView.setText(String.format(Locale.US, "H %d°", Math.round(celcius)));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // Imperial values are shown as received, with no parsing, so this branch has no
                // parse step that can fail.
                infoView.tempTypeView.setText("F");

                infoView.tempView.setText(String.format(Locale.US, "%s", weather.temperature));

                if (TextUtils.isEmpty(weather.low))
                {
                    infoView.lowView.setVisibility(View.GONE);
                    infoView.highView.setVisibility(View.GONE);
                }
                else
                {
                    infoView.lowView.setVisibility(View.VISIBLE);
                    infoView.highView.setVisibility(View.VISIBLE);

                    infoView.lowView.setText(String.format(Locale.US, "L %s°", weather.low));
                    infoView.highView.setText(String.format(Locale.US, "H %s°", weather.high));
                }
            }

            if (CompassPrefs.getInstance().metric)
            {
                try
                {
                    String speed_unit = "km/h";
                    // Miles per hour to km/h: 10 × 1.609344 is 16.09, formatted with no decimals
                    // as "16 km/h".
                    String speed_value = String.format(Locale.US, "%.0f %s", Double.parseDouble(weather.windSpeed) * 1.609344, speed_unit);
                    SpannableString spannableSpeedString = new SpannableString(speed_value);
                    // The span covers the last four characters, the "km/h" unit; in "16 km/h" that
                    // is 3 to 7.
                    spannableSpeedString.setSpan(new RelativeSizeSpan(0.610f), spannableSpeedString.length() - 4, spannableSpeedString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    infoView.speedDirView.setText(spannableSpeedString);

                    String visibility_unit = "km";
                    // Visibility is read as miles and scaled to kilometres: 10 becomes "16 km",
                    // and the last two characters get the smaller size.
                    String visibility_value = String.format(Locale.US, "%.0f %s", Float.parseFloat(weather.visibility) * 1.60934, visibility_unit);
                    SpannableString spannableVisibilityString = new SpannableString(visibility_value);
                    spannableVisibilityString.setSpan(new RelativeSizeSpan(0.610f), spannableVisibilityString.length() - 2, spannableVisibilityString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    infoView.visibilityView.setText(spannableVisibilityString);
                }
                catch (Exception e)
                {
                    // A bad wind speed also skips visibility, since both share this try.
                    e.printStackTrace();
                }
            }
            else
            {
                try
                {
                    String speed_type = "mph";
                    // Wind speed is only rounded here: "5.7" becomes "6 mph", with the
                    // three-letter unit shrunk.
                    String speed_value = String.format(Locale.US, "%.0f %s", Double.parseDouble(weather.windSpeed), speed_type);
                    SpannableString spannableSpeedString = new SpannableString(speed_value);
                    spannableSpeedString.setSpan(new RelativeSizeSpan(0.610f), spannableSpeedString.length() - 3, spannableSpeedString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    infoView.speedDirView.setText(spannableSpeedString);

                    String visibility_type = "mil";
                    // "mil" is three characters as well, so the same length - 3 span covers
                    // exactly the unit.
                    String visibility_value = String.format(Locale.US, "%.0f %s", Double.parseDouble(weather.visibility), visibility_type);
                    SpannableString spannableVisibilityString = new SpannableString(visibility_value);
                    spannableVisibilityString.setSpan(new RelativeSizeSpan(0.610f), spannableVisibilityString.length() - 3, spannableVisibilityString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    infoView.visibilityView.setText(spannableVisibilityString);
                }
                catch (Exception e)
                {
                    // values that fail to parse are ignored silently
                }
            }
        }
    }
}
