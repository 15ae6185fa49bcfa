/*
 * Checks bearingToDirection's eight sectors: 22 stays N and 23 turns NE, 338 and 360 wrap to N,
 * -90 gives W and 405 gives NE.
 */
package format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoordFormatTest {
    @Test
    public void nearestOfEightPointsWrapsAround() {
        String[] got = new String[8];
        int[] degrees = {22, 23, 180, 337, 338, 360, -90, 405};
        for (int i = 0; i < degrees.length; i++) got[i] = CoordFormat.bearingToDirection(degrees[i]);
        assertEquals("N NE S NW N N W NE", String.join(" ", got));
    }
}
