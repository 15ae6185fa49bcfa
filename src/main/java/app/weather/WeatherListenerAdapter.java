package app.weather;

import callbacks.WeatherCallback;

public final class WeatherListenerAdapter
{
    public final WeatherCallback listener;

    /**
     * Stores the callback as given; a null listener is kept without a check.
     */
    public WeatherListenerAdapter(WeatherCallback listener)
    {
        this.listener = listener;
    }
}
