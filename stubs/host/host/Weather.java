// Starts the weather server stand-in (stubs/java/weather) on loopback and points the app at it.
package host;

import app.weather.WeatherClient;

import weather.WeatherServer;

import java.nio.file.Path;

public final class Weather {
    private static WeatherServer server;

    private Weather() {}

    public static void start() throws java.io.IOException {
        start(System.getProperty("stations", "stubs/weather/stations.csv"));
    }

    public static void start(String stationsFile) throws java.io.IOException {
        server = WeatherServer.start(0, Path.of(stationsFile));
        WeatherClient.baseUrl = server.baseUrl();
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }
}
