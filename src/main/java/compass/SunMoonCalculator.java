/*
 * Computes where the sun and moon stand for one UTC instant and observer, and when they rise,
 * culminate and set. The constructor turns the instant into a Julian day. calculate then runs the
 * same steps for body 0 (sun) and body 1 (moon): position gives right ascension, declination and
 * parallax; hourAngle and altitude turn these into local coordinates; find scans half-hour steps
 * for a sign change of value and bisects it. Results are written into sun and moon, so calculate
 * must run before they are read; until then azimuth and elevation are 0 and the times NaN.
 */
package compass;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * Sun and moon for one instant and place: azimuth and elevation at the instant, and rise, transit
 * and set as Julian days (UT) for the place's local day holding the instant. An event the day
 * lacks is taken from the next day; one that does not happen within two days stays NaN.
 * Positions are low-precision series (sun about 0.01 degrees, moon a few hundredths), enough for
 * times to within about a minute.
 */
public final class SunMoonCalculator {
    public static final class Body {
        /** Julian days, UT. */
        public double rise = Double.NaN;
        public double transit = Double.NaN;
        public double set = Double.NaN;
        /** Degrees: azimuth from north through east; elevation above the horizon (moon topocentric). */
        public double azimuth;
        public double elevation;
    }

    public final Body sun = new Body();
    public final Body moon = new Body();
    /** The instant, Julian day UT. */
    public final double jd;
    /** Observer, radians (east and north positive). */
    public final double lon;
    public final double lat;

    private static final double RAD = Math.PI / 180.0;
    /**
     * Half an hour in days; find's 96 steps cover two days.
     */
    private static final double STEP = 1.0 / 48.0;

    /** Calendar fields are UTC, month 1-12; lon and lat in radians. */
    public SunMoonCalculator(int year, int month, int day, int hour, int minute, int second, double lon, double lat) {
        if (Math.abs(lat) > Math.PI / 2 || Double.isNaN(lon)) {
            throw new IllegalArgumentException("Invalid location");
        }
        // LocalDateTime.of throws DateTimeException for impossible fields before any astronomy is
        // done.
        long epochSecond = LocalDateTime.of(year, month, day, hour, minute, second).toEpochSecond(ZoneOffset.UTC);
        // 2440587.5 is the Julian day of the Unix epoch: 2000-01-01 12:00 UTC is 946728000 s, or
        // 10957.5 days, giving 2451545.0.
        this.jd = epochSecond / 86400.0 + 2440587.5;
        this.lon = lon;
        this.lat = lat;
    }

    public void calculate() {
        for (int b = 0; b < 2; b++) {
            Body body = b == 0 ? sun : moon;
            // p holds right ascension, declination and horizontal parallax, all in radians.
            double[] p = position(b, jd);
            double h = altitude(p, jd);
            if (b == 1) {
                // Seen from the surface the moon stands lower by about its parallax.
                h -= Math.asin(Math.sin(p[2]) * Math.cos(h));
            }
            body.elevation = h / RAD;
            double ha = hourAngle(p, jd);
            // On the meridian (ha 0) with the body south of the zenith, the numerator is zero and
            // the denominator negative, so atan2 gives plus or minus 180 degrees and normalize
            // turns either into 180.
            double az = Math.atan2(-Math.cos(p[1]) * Math.sin(ha),
                    Math.sin(p[1]) * Math.cos(lat) - Math.cos(p[1]) * Math.cos(ha) * Math.sin(lat));
            body.azimuth = normalize(az / RAD);

            // Start of the local (mean solar) day that holds the instant.
            double shift = lon / (2 * Math.PI);
            // Local mean midnight as a Julian day: at 90 degrees east (shift 0.25) and jd
            // 2451545.25, i.e. 18:00 UT, the floor gives 2451545 and start is 2451545.25, which is
            // local midnight.
            double start = Math.floor(jd + shift - 0.5) + 0.5 - shift;
            body.rise = find(b, start, 0);
            body.set = find(b, start, 1);
            body.transit = find(b, start, 2);
        }
    }

    /** First crossing after start within two days: kind 0 rise, 1 set, 2 upper transit. */
    private double find(int b, double start, int kind) {
        // A linear scan, so the first sign change after start wins and any later event in the
        // window is not reported.
        double t0 = start;
        double v0 = value(b, t0, kind);
        for (int i = 1; i <= 96; i++) {
            double t1 = start + i * STEP;
            double v1 = value(b, t1, kind);
            // Rise and transit look for negative to non-negative, set for positive to
            // non-positive; a value of exactly 0 at a step counts as already crossed.
            boolean hit = kind == 1 ? v0 > 0 && v1 <= 0 : v0 < 0 && v1 >= 0;
            // The hour angle's wrap at lower transit goes from +pi to -pi, so it is no crossing here.
            if (hit) {
                double lo = t0;
                double hi = t1;
                // 24 halvings of an 1800 s step narrow the bracket to about 0.0001 s.
                for (int k = 0; k < 24; k++) {
                    double mid = (lo + hi) / 2;
                    double vm = value(b, mid, kind);
                    // Keeps lo on the side the body starts from (above the horizon for a set,
                    // below for a rise, before the meridian for a transit) and hi past the
                    // crossing.
                    if ((kind == 1) == (vm > 0)) {
                        lo = mid;
                    } else {
                        hi = mid;
                    }
                }
                return (lo + hi) / 2;
            }
            t0 = t1;
            v0 = v1;
        }
        return Double.NaN;
    }

    /** Altitude above the rise/set altitude, or the hour angle (radians, -pi..pi) for transits. */
    private double value(int b, double t, int kind) {
        double[] p = position(b, t);
        if (kind == 2) {
            return hourAngle(p, t);
        }
        // Sun: refraction and semidiameter; moon: also its parallax.
        double h0 = b == 0 ? -0.8333 * RAD : 0.7275 * p[2] - 0.5667 * RAD;
        return altitude(p, t) - h0;
    }

    private double altitude(double[] p, double t) {
        double ha = hourAngle(p, t);
        return Math.asin(Math.sin(lat) * Math.sin(p[1]) + Math.cos(lat) * Math.cos(p[1]) * Math.cos(ha));
    }

    private double hourAngle(double[] p, double t) {
        double d = t - 2451545.0;
        double c = d / 36525.0;
        // Greenwich mean sidereal time in degrees, from days since Julian day 2451545.0.
        double gmst = 280.46061837 + 360.98564736629 * d + 0.000387933 * c * c;
        // Hour angle is local sidereal time minus right ascension; lon and p[0] are radians, so
        // both are turned into degrees first.
        double ha = normalize(gmst + lon / RAD - p[0] / RAD);
        // Maps [0, 360) to (-180, 180], so a body west of the meridian has a positive hour angle
        // and upper transit is where it passes 0 from below.
        return (ha > 180 ? ha - 360 : ha) * RAD;
    }

    /** Geocentric right ascension, declination and horizontal parallax (radians) of body b. */
    private static double[] position(int b, double t) {
        double d = t - 2451545.0;
        double c = d / 36525.0;
        // Obliquity of the ecliptic, falling slowly with time.
        double eps = (23.439291 - 0.0130042 * c) * RAD;
        double lambda;
        double beta = 0;
        double parallax;
        if (b == 0) {
            double g = (357.528 + 0.9856003 * d) * RAD;
            // Ecliptic longitude from the mean longitude plus a correction in g; the sun's
            // ecliptic latitude stays 0.
            lambda = (280.460 + 0.9856474 * d + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g)) * RAD;
            parallax = 8.794 / 3600 * RAD;
        } else {
            // Kept in degrees because sl is summed in millionths of a degree; both become radians
            // together below.
            double lp = 218.3164477 + 481267.88123421 * c;
            double dm = (297.8501921 + 445267.1114034 * c) * RAD;
            double m = (357.5291092 + 35999.0502909 * c) * RAD;
            double mp = (134.9633964 + 477198.8675055 * c) * RAD;
            double f = (93.2720950 + 483202.0175233 * c) * RAD;
            double sl = 0;
            double sr = 0;
            for (int[] r : LR) {
                double arg = r[0] * dm + r[1] * m + r[2] * mp + r[3] * f;
                sl += r[4] * Math.sin(arg);
                sr += r[5] * Math.cos(arg);
            }
            double sb = 0;
            for (int[] r : B) {
                sb += r[4] * Math.sin(r[0] * dm + r[1] * m + r[2] * mp + r[3] * f);
            }
            lambda = (lp + sl / 1e6) * RAD;
            beta = sb / 1e6 * RAD;
            // Earth's equatorial radius over the distance in km: with sr 0 this is asin(6378.14 /
            // 385000.56), about 0.949 degrees.
            parallax = Math.asin(6378.14 / (385000.56 + sr / 1000.0));
        }
        // Ecliptic to equatorial coordinates through the obliquity; atan2 leaves right ascension
        // in -pi..pi, which hourAngle normalizes.
        double ra = Math.atan2(Math.sin(lambda) * Math.cos(eps) - Math.tan(beta) * Math.sin(eps), Math.cos(lambda));
        double dec = Math.asin(Math.sin(beta) * Math.cos(eps) + Math.cos(beta) * Math.sin(eps) * Math.sin(lambda));
        return new double[] {ra, dec, parallax};
    }

    private static double normalize(double deg) {
        // Java's % keeps the dividend's sign, so -90 stays -90 and is lifted to 270, while 725
        // becomes 5.
        deg %= 360.0;
        return deg < 0 ? deg + 360.0 : deg;
    }

    /** Julian day (UT) to {year, month, day, hour, minute, second} in UTC, to the nearest second. */
    public static int[] toTimeArray(double jd) {
        // A NaN time means find saw no event in its two-day window, so callers must test rise,
        // transit and set with Double.isNaN first.
        if (Double.isNaN(jd)) {
            throw new IllegalArgumentException("No rise, transit or set on this day");
        }
        // Reverses the constructor's conversion: 2451545.0 gives {2000, 1, 1, 12, 0, 0}.
        long seconds = Math.round((jd - 2440587.5) * 86400.0);
        ZonedDateTime t = Instant.ofEpochSecond(seconds).atZone(ZoneOffset.UTC);
        return new int[] {t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(), t.getSecond()};
    }

    // Moon: multiples of D, M, M', F; longitude (1e-6 degrees, sine); distance (metres, cosine).
    private static final int[][] LR = {
            {0, 0, 1, 0, 6288774, -20905355}, {2, 0, -1, 0, 1274027, -3699111},
            {2, 0, 0, 0, 658314, -2955968}, {0, 0, 2, 0, 213618, -569925},
            {0, 1, 0, 0, -185116, 48888}, {0, 0, 0, 2, -114332, -3149},
            {2, 0, -2, 0, 58793, 246158}, {2, -1, -1, 0, 57066, -152138},
            {2, 0, 1, 0, 53322, -170733}, {2, -1, 0, 0, 45758, -204586},
            {0, 1, -1, 0, -40923, -129620}, {1, 0, 0, 0, -34720, 108743},
            {0, 1, 1, 0, -30383, 104755}, {2, 0, 0, -2, 15327, 10321},
            {0, 0, 1, 2, -12528, 0}, {0, 0, 1, -2, 10980, 79661},
            {4, 0, -1, 0, 10675, -34782}, {0, 0, 3, 0, 10034, -23210},
            {4, 0, -2, 0, 8548, -21636}, {2, 1, -1, 0, -7888, 24208},
            {2, 1, 0, 0, -6766, 30824}, {1, 0, -1, 0, -5163, -8379},
            {1, 1, 0, 0, 4987, -16675}, {2, -1, 1, 0, 4036, -12831},
            {2, 0, 2, 0, 3994, -10445}, {4, 0, 0, 0, 3861, -11650},
            {2, 0, -3, 0, 3665, 14403},
    };

    // Moon: multiples of D, M, M', F; latitude (1e-6 degrees, sine).
    private static final int[][] B = {
            {0, 0, 0, 1, 5128122}, {0, 0, 1, 1, 280602}, {0, 0, 1, -1, 277693},
            {2, 0, 0, -1, 173237}, {2, 0, -1, 1, 55413}, {2, 0, -1, -1, 46271},
            {2, 0, 0, 1, 32573}, {0, 0, 2, 1, 17198}, {2, 0, 1, -1, 9266},
            {0, 0, 2, -1, 8822}, {2, -1, 0, -1, 8216}, {2, 0, -2, -1, 4324},
            {2, 0, 1, 1, 4200},
    };
}
