/*
 * Checks the two hex-to-text helpers. Digit pairs become characters, and a non-hex digit makes
 * hexToString throw NumberFormatException.
 */
package com.dradevel.compass22g;

import host.RobolectricCase;
import org.junit.Test;

public class HexTextTest extends RobolectricCase {
    @Test
    public void pairsBecomeCharacters() {
        assertEquals("ABB", MainActivity.hexDecode("41424") + PhotoViewActivity.hexToString("42"));
        assertThrows(NumberFormatException.class, () -> PhotoViewActivity.hexToString("4g"));
    }
}
