// Stand-in for the Play services object wrapper: a local binder that carries itself through parcels.
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class RemoteObjectStub extends Binder implements RemoteObject {
    public static final String DESCRIPTOR = "remote.RemoteObject";

    public RemoteObjectStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The object behind a binder read from a parcel; null for null or a binder of another kind. */
    public static RemoteObject asInterface(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        // An AIDL-generated Stub wraps a remote binder in a proxy; here any binder that is not
        // local gives null.
        return local instanceof RemoteObject ? (RemoteObject) local : null;
    }
}
