// Stand-in for the date library's zone constants.
package time;

import java.time.ZoneId;
import java.time.ZoneOffset;

public final class Zones {
    public static final Zone UTC = new Zone(ZoneOffset.UTC);

    /** The device's zone, read when asked so a changed default is followed. */
    public static Zone getDefault() {
        return new Zone(ZoneId.systemDefault());
    }
}
