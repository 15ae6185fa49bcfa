// Stand-in for the Play services unchecked remote exception.
package androidx.fragment.app;

import android.os.RemoteException;

public final class o_2 extends RuntimeException {
    public o_2(RemoteException cause) {
        super(cause);
    }
}
