/*
 * Adapts the request layer's success and error listener interfaces to one WeatherCallback,
 * forwarding a response string to onResponse and an exception to onError.
 */
package app.weather;

import callbacks.WeatherCallback;

import requests.ErrorListener;
import requests.ResponseListener;

public final class WeatherListenerAdapter implements ResponseListener, ErrorListener
{
    public final WeatherCallback listener;

    public WeatherListenerAdapter(WeatherCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void onResponse(String response)
    {
        listener.onResponse(response);
    }

    @Override
    public void onErrorResponse(Exception error)
    {
        listener.onError(error);
    }
}
