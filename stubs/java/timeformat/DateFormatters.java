// Stand-in for the date library's formatter factory.
package timeformat;

public final class DateFormatters {
    public static DateFormatter forPattern(String pattern) {
        return new DateFormatter(pattern);
    }
}
