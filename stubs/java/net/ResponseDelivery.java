// Stand-in for the request queue's delivery: hands responses and errors to the listeners on the main looper.
package net;

import android.os.Handler;

import tools.WeatherRequest;

public final class ResponseDelivery {
    public final Handler handler;

    public ResponseDelivery(Handler handler) {
        this.handler = handler;
    }

    public void postResponse(final WeatherRequest request, final String response) {
        // Delivers even a canceled request; Volley's delivery checks isCanceled first and then
        // only finishes it.
        handler.post(() -> {
            request.addMarker("deliver-response");
            request.listener.onResponse(response);
            request.finish();
        });
    }

    public void postError(final WeatherRequest request, final Exception error) {
        handler.post(() -> {
            request.addMarker("deliver-error");
            request.errorListener.onErrorResponse(error);
            request.finish();
        });
    }
}
