/*
 * Calls handleException once on a fresh fallback with an IllegalStateException and passes only if
 * nothing is thrown.
 */
package app.crash;

import host.RobolectricCase;
import org.junit.Test;

public class UncaughtExceptionFallbackTest extends RobolectricCase {
    @Test
    public void returnsQuietlyOutsideApi26And27() throws Exception {
        UncaughtExceptionFallback fallback = new UncaughtExceptionFallback();
        fallback.handleException(fallback, new IllegalStateException());
    }
}
