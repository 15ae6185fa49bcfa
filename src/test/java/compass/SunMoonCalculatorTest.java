/*
 * Runs SunMoonCalculator for a place and a UTC moment and checks the sun's and moon's rise,
 * transit and set against expected UTC clock times. The calculator's values pass through
 * toTimeArray to become year, month, day, hour, minute and second.
 */
package compass;

import static org.junit.Assert.assertEquals;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.junit.Test;

/** Rise, transit and set against almanac times (UTC), within 3 minutes. */
public class SunMoonCalculatorTest {
    private static SunMoonCalculator at(String utc, double lat, double lon) {
        LocalDateTime t = LocalDateTime.parse(utc);
        // The constructor takes the UTC date and time fields, then longitude before latitude, both
        // in radians, so at() reorders its degree arguments.
        SunMoonCalculator c = new SunMoonCalculator(t.getYear(), t.getMonthValue(), t.getDayOfMonth(),
                t.getHour(), t.getMinute(), t.getSecond(), Math.toRadians(lon), Math.toRadians(lat));
        c.calculate();
        return c;
    }

    private static void near(String utc, double jd) {
        int[] t = SunMoonCalculator.toTimeArray(jd);
        // Both times become UTC epoch seconds, so the 3 minutes allowed become a delta of 180 s;
        // the expected string doubles as the failure message.
        double actual = LocalDateTime.of(t[0], t[1], t[2], t[3], t[4], t[5]).toEpochSecond(ZoneOffset.UTC);
        assertEquals(utc, LocalDateTime.parse(utc).toEpochSecond(ZoneOffset.UTC), actual, 180);
    }

    @Test
    public void parisAtMidsummer() {
        SunMoonCalculator c = at("2024-06-21T12:00:00", 48.8584, 2.2945);
        near("2024-06-21T03:47:00", c.sun.rise);
        near("2024-06-21T11:52:00", c.sun.transit);
        near("2024-06-21T19:58:00", c.sun.set);
        near("2024-06-21T20:14:00", c.moon.rise);
        near("2024-06-21T23:49:00", c.moon.transit);
        // The moon set at 02:32 comes before the 12:00 moment given, so events are expected on
        // that moment's UTC date rather than after it.
        near("2024-06-21T02:32:00", c.moon.set);
    }

    /** New York's local day ends at 04:56 UTC, so its moon transit falls on the next UTC date. */
    @Test
    public void newYorkAtEquinox() {
        SunMoonCalculator c = at("2024-03-20T12:00:00", 40.7128, -74.006);
        near("2024-03-20T10:58:00", c.sun.rise);
        near("2024-03-20T17:03:00", c.sun.transit);
        near("2024-03-20T23:08:00", c.sun.set);
        near("2024-03-20T18:42:00", c.moon.rise);
        near("2024-03-21T02:16:00", c.moon.transit);
        near("2024-03-20T09:11:00", c.moon.set);
    }
}
