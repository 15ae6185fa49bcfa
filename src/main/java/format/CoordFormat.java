/*
 * Maps headings to eight-point direction letters and turns degrees into degree-and-minute text.
 */
package format;

import java.util.Locale;

/** Direction letters and degree texts for the heading, the GPS course and the info panel. */
public final class CoordFormat {
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    private CoordFormat() {
    }

    /** The nearest of the eight compass points: 0 gives "N", 22 "N", 23 "NE", 350 "N", -90 "W". */
    public static String bearingToDirection(int degrees) {
        // Brings any int, negatives included, into 0..359; (2d + 45) / 90 then picks 45-degree
        // sectors centred on each point, so 337 gives 7 (NW) and 338 gives 8, which wraps to N.
        int d = ((degrees % 360) + 360) % 360;
        return DIRECTIONS[((d * 2 + 45) / 90) % 8];
    }

    /** The direction letters shown after a heading in degrees, with a leading space: " SE". */
    public static String formatDegrees(int degrees) {
        return " " + bearingToDirection(degrees);
    }

    /** Signed degrees and decimal minutes to four places: 48.8584 gives "48°51.5040'", -0.5 "-0°30.0000'". */
    public static String toDegreesMinutes(double value) {
        long total = Math.round(Math.abs(value) * 600000.0);
        // No minus sign once rounding reaches zero, so -0.00000001 prints as 0°00.0000'.
        String sign = value < 0 && total != 0 ? "-" : "";
        return String.format(Locale.US, "%s%d°%07.4f'", sign, total / 600000, (total % 600000) / 10000.0);
    }
}
