// Stand-in for the request queue's string GET request.
package tools;

import android.util.Log;

import java.nio.charset.StandardCharsets;

import requests.ErrorListener;
import requests.RequestQueue;
import requests.ResponseListener;
import requests.RetryPolicy;

public final class WeatherRequest implements Comparable<WeatherRequest> {
    public final String url;
    public final ResponseListener listener;
    public final ErrorListener errorListener;
    public RetryPolicy retryPolicy;
    public boolean shouldCache = true;
    public RequestQueue requestQueue;
    public int sequence;

    public WeatherRequest(String url, ResponseListener listener, ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void addMarker(String marker) {
        if (Log.isLoggable("WeatherRequest", Log.VERBOSE)) {
            Log.v("WeatherRequest", marker + " #" + sequence);
        }
    }

    public String parse(byte[] data) {
        // The text is always decoded as UTF-8; Volley's StringRequest takes the charset from the
        // Content-Type header, falling back to ISO-8859-1.
        return new String(data, StandardCharsets.UTF_8);
    }

    public void finish() {
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
    }

    /** Earlier requests first. */
    @Override
    public int compareTo(WeatherRequest other) {
        return Integer.compare(sequence, other.sequence);
    }
}
