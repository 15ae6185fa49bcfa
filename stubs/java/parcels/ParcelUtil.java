// Stand-in for the Play services parcel writer: writes an interface as its binder.
package parcels;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelUtil {
    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
