package callbacks;

import com.google.android.gms.internal.ads.hw;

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
        final hw weather = new hw();
        try {
            final JSONObject json = new JSONObject(response);
            final JSONObject main = json.getJSONObject("main");
            weather.l = String.valueOf(Math.round(main.getDouble("temp")));
            weather.i = main.has("temp_min") ? String.valueOf(Math.round(main.getDouble("temp_min"))) : "";
            weather.j = main.has("temp_max") ? String.valueOf(Math.round(main.getDouble("temp_max"))) : "";
            weather.f = main.optString("pressure");
            final JSONObject wind = json.optJSONObject("wind");
            weather.c = wind == null ? "" : wind.optString("speed");
            // The service gives visibility in metres whatever the units asked.
            weather.e = json.has("visibility")
                    ? String.format(Locale.US, "%.1f", json.getDouble("visibility") / 1609.344) : "";
        } catch (JSONException e) {
            onError(e);
            return;
        }
        updater.weather = weather;
        updater.updateViews();
    }

    /** No weather: every registered panel shows the connection notice. */
    public void onError(Exception error) {
        final WeatherViewUpdater updater = (WeatherViewUpdater) target;
        for (ConnectionStatusView entry : updater.entries) {
            if (entry != null) {
                entry.updateConnectionStatus(null, true);
            }
        }
    }
}
