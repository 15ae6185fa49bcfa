// Stand-in for the date library's time zone type: hands on to java.time.ZoneId.
package time;

import java.time.ZoneId;

public final class Zone {
    public final ZoneId id;

    public Zone(ZoneId id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.getId();
    }
}
