// Stand-in for the Play services maps initializer: installs the camera-update factory binder as
// MapCoordinates.cameraUpdateFactory (transaction 1 zoom in, 2 zoom out; each replies with a camera
// update).
package mapsupport;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.da_2;
import com.google.android.gms.internal.ads.MapCoordinates;

import maps.CameraUpdate;

public final class MapsLoader {
    public static final String DESCRIPTOR = "mapsupport.CameraUpdateFactory";

    public static void initialize(Context context) {
        if (MapCoordinates.cameraUpdateFactory != null) {
            return;
        }
        MapCoordinates.cameraUpdateFactory = new da_2(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != 1 && code != 2) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeStrongBinder(new CameraUpdate(code == 1 ? 1f : -1f, null, null));
                return true;
            }
        }, DESCRIPTOR, 0);
    }
}
