// Stand-in for the Play services map object: camera updates go to the map delegate as transactions
// (4 move, 5 animate), the rest straight to the renderer.
package maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import mapdelegate.MapDelegateProxy;
import mapstyle.MapStyleLoader;
import mapsupport.MapDelegate;
import parcels.ParcelUtil;

public final class MapController {
    public final MapDelegate view;
    public final MapDelegateProxy delegate;

    public MapController(MapDelegate view) {
        this.view = view;
        this.delegate = new MapDelegateProxy(view.service);
    }

    public CameraPosition getCameraPosition() {
        return view.position;
    }

    public void updateCamera(CameraUpdate update) {
        send(update, 4);
    }

    /** The stand-in has no animation: the camera jumps to the end position. */
    public void animateCamera(CameraUpdate update) {
        send(update, 5);
    }

    private void send(CameraUpdate update, int code) {
        try {
            Parcel data = delegate.H1();
            ParcelUtil.writeInterface(data, update);
            delegate.S3(data, code);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setMapType(int type) {
        view.setMapType(type);
    }

    public boolean setMapStyle(MapStyleLoader style) {
        return view.setMapStyle(style);
    }

    /** The device's last known fix from any enabled provider, or null. */
    public Location getMyLocation() {
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) {
                    return fix;
                }
            }
        } catch (SecurityException e) {
            // No location permission: no fix.
        }
        return null;
    }
}
