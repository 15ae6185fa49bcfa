/*
 * Parcelable timestamped reading that carries millis, a label and an accuracy across parcels and
 * sorts by its date.
 */
package compass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.TimedReadingCreator;

import java.util.Date;

public final class TimedReading implements Parcelable, Comparable {
    public final static Creator<TimedReading> CREATOR = new TimedReadingCreator(3);
    public Date date;
    public long millis;
    public String label;
    public int accuracy = 0;

    public TimedReading() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; the date field is not restored.
     */
    public TimedReading(Parcel in) {
        this.millis = in.readLong();
        this.label = in.readString();
        this.accuracy = in.readInt();
    }

    @Override
    public int compareTo(Object o) {
        final TimedReading tr = (TimedReading) o;
        // Readings with a null date compare as equal to anything.
        if (this.date == null || tr.date == null)
            return 0;
        else return this.date.compareTo(tr.date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order must match the Parcel constructor: millis, label, then accuracy.
        out.writeLong(millis);
        out.writeString(label);
        out.writeInt(accuracy);
    }
}
