// Stand-in holder for one weather reading, as WeatherViewUpdater reads it (imperial units, text).
package com.google.android.gms.internal.ads;

public final class hw {
    /** Wind speed, mph. */
    public String c;
    /** Visibility, miles. */
    public String e;
    /** Pressure, hPa (= mbar). */
    public String f;
    /** Low and high temperature, whole degrees F; empty when unknown. */
    public String i;
    public String j;
    /** Temperature, whole degrees F. */
    public String l;
}
