/*
 * Writes a TimedReading to a Parcel and reads it back through CREATOR, expecting millis, label and
 * accuracy to survive and date to come back null, then checks compareTo's order.
 */
package compass;

import android.os.Parcel;
import java.util.Date;
import host.RobolectricCase;
import org.junit.Test;

public class TimedReadingTest extends RobolectricCase {
    @Test
    public void parcelRoundTripAndOrder() {
        TimedReading r = new TimedReading(), back;
        r.millis = 12;
        r.label = "a";
        r.accuracy = 3;
        r.date = new Date(2);
        Parcel p = Parcel.obtain();
        r.writeToParcel(p, 0);
        p.setDataPosition(0);
        back = TimedReading.CREATOR.createFromParcel(p);
        assertEquals("12 a 3 null", back.millis + " " + back.label + " " + back.accuracy + " " + back.date);
        // This gives 0 although r has a date and back has none; once both have dates, the later
        // date compares greater.
        assertEquals(0, r.compareTo(back));
        back.date = new Date(1);
        assertTrue(r.compareTo(back) > 0 && back.compareTo(r) < 0);
    }
}
