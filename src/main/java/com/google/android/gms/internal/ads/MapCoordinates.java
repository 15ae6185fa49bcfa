/*
 * Turns a WGS84 latitude or longitude into display texts and wraps two camera-update factories.
 * Each degree format rounds once to a whole count of its smallest shown unit and splits that by
 * integer division, so carries never print 60 seconds or 60 minutes. The hemisphere letter comes
 * from the sign unless the rounded value is zero. formatUtm takes its zone and band from utmZone
 * and utmBand, then projects with the ellipsoid constants at the top.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import maps.CameraUpdate;

import java.util.Locale;

/**
 * Coordinate texts for the main screen and the shared position (degrees, minutes and seconds;
 * decimal degrees; degrees and decimal minutes; UTM), and the map's camera updates.
 */
public final class MapCoordinates {
    /**
     * WGS84 semi-major axis in metres and flattening, and the UTM scale on the central meridian.
     */
    private static final double A = 6378137.0, F = 1 / 298.257223563, K0 = 0.9996;
    /**
     * First and second eccentricity squared, both derived from the flattening.
     */
    private static final double E2 = F * (2 - F), EP2 = E2 / (1 - E2);
    /**
     * Twenty band letters, indexed 0 to 19 by utmBand.
     */
    private static final String BANDS = "CDEFGHJKLMNPQRSTUVWX";

    /** The camera-update factory binder, installed by MapsLoader.initialize. */
    public static da_2 cameraUpdateFactory;

    private MapCoordinates() {
    }

    private static char hemisphere(double value, boolean latitude) {
        return latitude ? (value < 0 ? 'S' : 'N') : (value < 0 ? 'W' : 'E');
    }

    /** Degrees, minutes and seconds to a tenth, then the hemisphere letter: 48.8584 gives 48°51'30.2" N; 0 gives N or E. */
    public static String formatDms(double value, boolean latitude) {
        // Counted in tenths of an arc second (36000 per degree): 48.8584 gives 1758902, which
        // splits into 48 degrees, 51 minutes and 302 tenths.
        long tenths = Math.round(Math.abs(value) * 36000.0);
        return String.format(Locale.US, "%d°%02d'%04.1f\" %c", tenths / 36000, tenths / 600 % 60,
                (tenths % 600) / 10.0, hemisphere(tenths == 0 ? 0 : value, latitude));
    }

    /** Signed decimal degrees to six places: -33.8688 gives -33.868800°. */
    public static String formatDecimal(double value) {
        double rounded = Math.round(value * 1e6) / 1e6;
        return String.format(Locale.US, "%.6f°", rounded == 0 ? 0.0 : rounded);
    }

    /** Degrees and decimal minutes to four places, then the hemisphere letter: 48.8584 gives 48°51.5040' N. */
    public static String formatDegreesMinutes(double value, boolean latitude) {
        // Counted in ten-thousandths of a minute (600000 per degree); %07.4f pads minutes to two
        // digits, as in 05.2500.
        long total = Math.round(Math.abs(value) * 600000.0);
        return String.format(Locale.US, "%d°%07.4f' %c", total / 600000, (total % 600000) / 10000.0,
                hemisphere(total == 0 ? 0 : value, latitude));
    }

    /** UTM zone number (1-60, with the Norway and Svalbard exceptions) of a WGS84 point. */
    public static int utmZone(double lat, double lng) {
        // Wraps any longitude into [-180, 180): 190 becomes -170, which lies in zone 2.
        double lon = ((lng + 180) % 360 + 360) % 360 - 180;
        int zone = (int) Math.floor((lon + 180) / 6) + 1;
        if (zone > 60) {
            zone = 60;
        }
        // 60N 5E would be zone 31 by width alone but is put in 32.
        if (lat >= 56 && lat < 64 && lon >= 3 && lon < 12) {
            zone = 32;
        } else if (lat >= 72 && lat < 84 && lon >= 0 && lon < 42) {
            // This strip uses only zones 31, 33, 35 and 37, split at 9, 21 and 33 degrees east.
            zone = lon < 9 ? 31 : lon < 21 ? 33 : lon < 33 ? 35 : 37;
        }
        return zone;
    }

    /** Latitude band letter: C (80S-72S) to X (72N-84N), 8 degrees each; beyond, the nearest of C or X. */
    public static char utmBand(double lat) {
        // 48.8584 gives floor(128.86 / 8) = 16, the letter U; 80 to 84 north gives 20, clamped to
        // 19, so X spans 12 degrees.
        int i = (int) Math.floor((lat + 80) / 8);
        return BANDS.charAt(Math.max(0, Math.min(19, i)));
    }

    /**
     * Zone and band, then easting and northing in whole metres (WGS84, transverse Mercator, scale
     * 0.9996, false easting 500000, southern false northing 10000000): 48.8584, 2.2945 gives
     * 31U 448252 5411955.
     */
    public static String formatUtm(double lat, double lng) {
        int zone = utmZone(lat, lng);
        double phi = Math.toRadians(lat);
        double lon = ((lng + 180) % 360 + 360) % 360 - 180;
        // Offset from the chosen zone's central meridian, (zone - 1) * 6 - 177 degrees, e.g. 3 for
        // zone 31, so the Norway and Svalbard zones project from their own meridians.
        double dLambda = Math.toRadians(lon - ((zone - 1) * 6 - 180 + 3));
        double sin = Math.sin(phi), cos = Math.cos(phi), tan = Math.tan(phi);
        double nu = A / Math.sqrt(1 - E2 * sin * sin);
        double t = tan * tan, c = EP2 * cos * cos, a = cos * dLambda;
        double e4 = E2 * E2, e6 = e4 * E2;
        // Meridian arc length from the equator to the latitude, in metres.
        double mer = A * ((1 - E2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                - (3 * E2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
                - (35 * e6 / 3072) * Math.sin(6 * phi));
        double easting = K0 * nu * (a + (1 - t + c) * Math.pow(a, 3) / 6
                + (5 - 18 * t + t * t + 72 * c - 58 * EP2) * Math.pow(a, 5) / 120) + 500000;
        double northing = K0 * (mer + nu * tan * (a * a / 2 + (5 - t + 9 * c + 4 * c * c) * Math.pow(a, 4) / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * EP2) * Math.pow(a, 6) / 720));
        // Southern points add the false northing so northings stay positive.
        if (lat < 0) {
            northing += 10000000;
        }
        return String.format(Locale.US, "%d%c %d %d", zone, utmBand(lat), Math.round(easting), Math.round(northing));
    }

    /** A camera update to the whole position. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return CameraUpdate.newCameraPosition(position);
    }

    /** A camera update to a new target at the current zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(LatLng target) {
        return CameraUpdate.newLatLng(target);
    }
}
