/*
 * One target, two uses: encode treats it as a JsonEncoderBuilder, onResponse and onError as a
 * WeatherViewUpdater, so calling a method meant for the other kind throws ClassCastException.
 * onResponse parses the reply into a new WeatherReading and installs it only when every required
 * field parsed; otherwise it falls back to onError.
 */
package callbacks;

import com.google.android.gms.internal.ads.WeatherReading;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import app.info.ConnectionStatusView;
import app.weather.WeatherViewUpdater;
import jsonencoding.JsonEncoderBuilder;

/**
 * Holds one target: the weather updater that a weather answer is handed to, or the encoder
 * registry that RolloutParser builds.
 */
public final class WeatherCallback {
    public final Object target;

    public WeatherCallback(Object target) {
        this.target = target;
    }

    /** Registry mode: the value as JSON text, by the encoder registered for its class. */
    public String encode(Object value) {
        return ((JsonEncoderBuilder) target).encode(value);
    }

    /**
     * Fills the updater's weather from the service's JSON (imperial units) and refreshes its
     * views: whole degrees F, wind in mph, visibility in miles, pressure in hPa.
     */
    public void onResponse(String response) {
        final WeatherViewUpdater updater = (WeatherViewUpdater) target;
        // Filled in full before being installed, so the updater never sees a half-read reading.
        final WeatherReading weather = new WeatherReading();
        try {
            final JSONObject json = new JSONObject(response);
            // "main" and "temp" are required; getJSONObject and getDouble throw when either is
            // missing, sending the whole reply to onError.
            final JSONObject main = json.getJSONObject("main");
            // Math.round gives a whole number, so 71.6 becomes "72" and −0.4 becomes "0".
            weather.temperature = String.valueOf(Math.round(main.getDouble("temp")));
            // The low and high are optional and become empty strings when missing.
            weather.low = main.has("temp_min") ? String.valueOf(Math.round(main.getDouble("temp_min"))) : "";
            weather.high = main.has("temp_max") ? String.valueOf(Math.round(main.getDouble("temp_max"))) : "";
            // optString keeps the value's own text, so any decimals in the reply stay.
            weather.pressure = main.optString("pressure");
            final JSONObject wind = json.optJSONObject("wind");
            weather.windSpeed = wind == null ? "" : wind.optString("speed");
            // The service gives visibility in metres whatever the units asked.
            weather.visibility = json.has("visibility")
                    ? String.format(Locale.US, "%.1f", json.getDouble("visibility") / 1609.344) : "";
        } catch (JSONException e) {
            // Any parse failure shows the same no-weather notice as a failed request.
            onError(e);
            return;
        }
        // Only a complete parse replaces the previous reading.
        updater.weather = weather;
        updater.updateViews();
    }

    /** No weather: every registered panel shows the connection notice. */
    public void onError(Exception error) {
        final WeatherViewUpdater updater = (WeatherViewUpdater) target;
        for (ConnectionStatusView entry : updater.entries) {
            // Empty slots in entries are skipped.
            if (entry != null) {
                entry.updateConnectionStatus(null, true);
            }
        }
    }
}
