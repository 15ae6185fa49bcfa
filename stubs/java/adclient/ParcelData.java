// Stand-in for the ads client's parcelable error data: a code and a message.
package adclient;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelData implements Parcelable {
    public final int code;
    public final String message;

    public ParcelData(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(message);
    }
}
