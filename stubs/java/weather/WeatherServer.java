// Stand-in for the weather service: a loopback HTTP server answering /data/2.5/weather from a CSV of station readings.
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers GET /data/2.5/weather?lat=..&lon=..&units=standard|metric|imperial with the reading of
 * the station nearest to the asked point, in the asked units (visibility always in metres).
 * The CSV (header line, '#' comments) holds: name, lat, lon, temp, temp_min, temp_max (C),
 * pressure (hPa), wind speed (m/s), wind direction (degrees), visibility (m).
 */
public final class WeatherServer {
    public final HttpServer server;
    public final List<String[]> stations;

    private WeatherServer(HttpServer server, List<String[]> stations) {
        this.server = server;
        this.stations = stations;
    }

    /** Starts on the loopback address; port 0 picks a free one. */
    public static WeatherServer start(int port, Path stationsFile) throws IOException {
        List<String[]> stations = new ArrayList<>();
        for (String line : Files.readAllLines(stationsFile, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#") || line.startsWith("name,")) {
                continue;
            }
            stations.add(line.split(",", -1));
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        WeatherServer weather = new WeatherServer(http, stations);
        http.createContext("/data/2.5/weather", weather::handle);
        http.start();
        return weather;
    }

    /** For WeatherClient.baseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The appid parameter is never read, so requests need no API key, unlike the real weather
     * service, which answers 401 without one.
     */
    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        int code = 200;
        String body;
        try {
            // Any parsable number is accepted, so lat=100 still gets the nearest station's
            // reading, unlike the real service, which answers 400 for a latitude outside -90..90.
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            body = answer(lat, lon, query.getOrDefault("units", "standard"));
        } catch (RuntimeException e) {
            code = 400;
            body = "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON reading of the station nearest to (lat, lon). */
    public String answer(double lat, double lon, String units) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] s : stations) {
            double d = distance(lat, lon, Double.parseDouble(s[1]), Double.parseDouble(s[2]));
            if (d < bestDistance) {
                bestDistance = d;
                best = s;
            }
        }
        if (best == null) {
            throw new IllegalStateException("no stations");
        }
        return String.format(Locale.US,
                "{\"coord\":{\"lon\":%s,\"lat\":%s},\"main\":{\"temp\":%.2f,\"temp_min\":%.2f,\"temp_max\":%.2f,"
                        + "\"pressure\":%s},\"visibility\":%s,\"wind\":{\"speed\":%.2f,\"deg\":%s},\"name\":\"%s\",\"cod\":200}",
                best[2], best[1], temperature(best[3], units), temperature(best[4], units), temperature(best[5], units),
                best[6], best[9], speed(best[7], units), best[8], best[0]);
    }

    private static double temperature(String celsius, String units) {
        double c = Double.parseDouble(celsius);
        if ("imperial".equals(units)) {
            return c * 9.0 / 5.0 + 32.0;
        }
        return "metric".equals(units) ? c : c + 273.15;
    }

    private static double speed(String metresPerSecond, String units) {
        double v = Double.parseDouble(metresPerSecond);
        return "imperial".equals(units) ? v / 0.44704 : v;
    }

    /** Great-circle distance in radians. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
