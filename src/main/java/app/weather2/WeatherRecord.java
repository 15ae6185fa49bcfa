/*
 * Carries one weather reading: a timestamp, the Source it came from, the Measurement detail, and a
 * latitude, longitude and integer accuracy. All are final fields set once by the constructor
 * without validation. This is the type that RecordParser implementations return.
 */
package app.weather2;

import app.source.Source;

import app.measurement.Measurement;

public final class WeatherRecord {
    public final long timestamp;
    public final Source source;
    public final Measurement detail;
    public final double latitude;
    public final double longitude;
    public final int accuracy;

    public WeatherRecord(
            long timestamp,
            final Source source,
            final Measurement detail,
            final double latitude,
            final double longitude,
            final int accuracy
    ) {
        this.timestamp = timestamp;
        this.source = source;
        this.detail = detail;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
