// Stand-in for the Play services camera update: a zoom step, a new target or a whole position,
// carried through the map delegate's transactions as a binder.
package maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import remote.RemoteObjectStub;

public final class CameraUpdate extends RemoteObjectStub {
    public final float zoomBy;
    public final LatLng target;
    public final CameraPosition position;

    public CameraUpdate(float zoomBy, LatLng target, CameraPosition position) {
        this.zoomBy = zoomBy;
        this.target = target;
        this.position = position;
    }

    /** The new target at the current zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(0f, target, null);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(0f, null, position);
    }

    public CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        if (target != null) {
            return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
        }
        return new CameraPosition(current.target, current.zoom + zoomBy, current.tilt, current.bearing);
    }
}
