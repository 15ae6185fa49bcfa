// Stand-in holder for one weather reading, as WeatherViewUpdater reads it (imperial units, text).
package com.google.android.gms.internal.ads;

public final class WeatherReading {
    /** Wind speed, mph. */
    public String windSpeed;
    /** Visibility, miles. */
    public String visibility;
    /** Pressure, hPa (= mbar). */
    public String pressure;
    /** Low and high temperature, whole degrees F; empty when unknown. */
    public String low;
    public String high;
    /** Temperature, whole degrees F. */
    public String temperature;
}
