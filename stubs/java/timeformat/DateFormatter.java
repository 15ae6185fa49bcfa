// Stand-in for the date library's formatter: hands on to java.time.format.DateTimeFormatter.
package timeformat;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import time.Zone;

public final class DateFormatter {
    public final DateTimeFormatter formatter;

    public DateFormatter(String pattern) {
        this.formatter = DateTimeFormatter.ofPattern(pattern, Locale.US);
    }

    public String print(long millis, Zone zone) {
        return formatter.format(Instant.ofEpochMilli(millis).atZone(zone.id));
    }
}
