// Stand-in for the Play services map delegate proxy: calls to the renderer's binder.
package mapdelegate;

import android.os.IBinder;

import com.google.android.gms.internal.ads.da_2;

import mapsupport.MapDelegate;

public final class MapDelegateProxy extends da_2 {
    public MapDelegateProxy(IBinder binder) {
        super(binder, MapDelegate.DESCRIPTOR, 0);
    }
}
