/*
 * Unit tests of the MapCoordinates formatters: degrees-minutes-seconds, degrees with decimal
 * minutes, plain decimal and UTM. They cover hemisphere letters, sign handling and rounding
 * carries. The UTM cases cover both hemispheres, the high-north zone exceptions, the antimeridian
 * and band edges.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MapCoordinatesTest {
    @Test
    public void hemispheresZeroAndCarry() {
        assertEquals("33°52'07.7\" S", MapCoordinates.formatDms(-33.8688, true));
        // The boolean chooses latitude, with N or S, or longitude, with E or W.
        assertEquals("74°00'21.6\" W", MapCoordinates.formatDms(-74.006, false));
        assertEquals("33°52.1280' S", MapCoordinates.formatDegreesMinutes(-33.8688, true));
        assertEquals("151°12.5580' E", MapCoordinates.formatDegreesMinutes(151.2093, false));
        assertEquals("-33.868800°", MapCoordinates.formatDecimal(-33.8688));
        // Zero and values that round to zero carry no minus sign and take N or E.
        assertEquals("0°00'00.0\" N", MapCoordinates.formatDms(-0.00001, true));
        assertEquals("0°00.0000' E", MapCoordinates.formatDegreesMinutes(-0.0000001, false));
        assertEquals("0.000000°", MapCoordinates.formatDecimal(-0.0000001));
        // Rounding carries into minutes and degrees.
        assertEquals("11°00'00.0\" N", MapCoordinates.formatDms(10.99999, true));
        assertEquals("11°00.0000' E", MapCoordinates.formatDegreesMinutes(10.9999999, false));
    }

    @Test
    public void utmZonesBandsAndFalseNorthing() {
        // Easting and northing as a reference projection library gives them.
        assertEquals("56H 334369 6250948", MapCoordinates.formatUtm(-33.8688, 151.2093));
        // Longitude 5.32 would give zone 31, but the Norway exception for latitudes 56 to 64 moves
        // the point to 32V.
        assertEquals("32V 297230 6700510", MapCoordinates.formatUtm(60.39, 5.32));     // Norway
        assertEquals("33X 514814 8683004", MapCoordinates.formatUtm(78.22, 15.65));    // Svalbard
        // In band X, longitude 21.0 falls in zone 35 while 20.9 stays in zone 33.
        assertEquals("35X 298921 8054757", MapCoordinates.formatUtm(72.5, 21.0));
        assertEquals("33X 697737 8054425", MapCoordinates.formatUtm(72.5, 20.9));
        // At the equator the northern false northing is 0. A point just south takes the 10,000,000
        // m southern offset, which gives 9999989.
        assertEquals("31N 166021 0", MapCoordinates.formatUtm(0, 0));
        assertEquals("31M 166021 9999989", MapCoordinates.formatUtm(-0.0001, 0));
        // Near the antimeridian, longitude -179.9 is zone 1 and 179.9 is zone 60.
        assertEquals("1C 443248 1128161", MapCoordinates.formatUtm(-79.9, -179.9));
        assertEquals("60X 534391 9317796", MapCoordinates.formatUtm(83.9, 179.9));
        // Latitude 56.0 is inside the Norway zone-32 region, while 55.99 stays in zone 31.
        assertEquals("32V 126050 6222336", MapCoordinates.formatUtm(56.0, 3.0));
        assertEquals(31, MapCoordinates.utmZone(55.99, 3.0));
    }
}
