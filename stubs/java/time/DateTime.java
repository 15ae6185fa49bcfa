// Stand-in for the date library's instant-with-zone type: date arithmetic hands on to java.time.
package time;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;

import timeformat.DateFormatter;

public final class DateTime {
    public final long millis;
    public final Zone zone;
    public final Chronology chronology;

    /** Now, in the given zone. */
    public DateTime(Zone zone) {
        this(System.currentTimeMillis(), zone);
    }

    /** The given instant in the device's zone. */
    public DateTime(long millis) {
        this(millis, Zones.getDefault());
    }

    public DateTime(long millis, Zone zone) {
        this.millis = millis;
        this.zone = zone;
        this.chronology = new Chronology(zone);
    }

    /** Calendar fields (month 1-12) read in the given zone. */
    public DateTime(int year, int month, int day, int hour, int minute, int second, Zone zone) {
        this(ZonedDateTime.of(year, month, day, hour, minute, second, 0, zone.id).toInstant().toEpochMilli(), zone);
    }

    public String toString(DateFormatter formatter) {
        return formatter.print(millis, zone);
    }

    @Override
    public String toString() {
        return Instant.ofEpochMilli(millis).atZone(zone.id).toString();
    }

    /** Calendar fields of an instant in one zone. */
    public static final class Chronology {
        public final Zone zone;

        public Chronology(Zone zone) {
            this.zone = zone;
        }

        public Field year() { return new Field(zone, ChronoField.YEAR); }
        public Field monthOfYear() { return new Field(zone, ChronoField.MONTH_OF_YEAR); }
        public Field dayOfMonth() { return new Field(zone, ChronoField.DAY_OF_MONTH); }
        public Field hourOfDay() { return new Field(zone, ChronoField.HOUR_OF_DAY); }
        public Field minuteOfHour() { return new Field(zone, ChronoField.MINUTE_OF_HOUR); }
        public Field secondOfMinute() { return new Field(zone, ChronoField.SECOND_OF_MINUTE); }
    }

    public static final class Field {
        public final Zone zone;
        public final ChronoField field;

        public Field(Zone zone, ChronoField field) {
            this.zone = zone;
            this.field = field;
        }

        public int get(long millis) {
            return Instant.ofEpochMilli(millis).atZone(zone.id).get(field);
        }
    }
}
