// Stand-in for the Play services map fragment's lifecycle helper: makes the renderer with the
// fragment's view and hands it the callbacks that waited for it.
package mapsupport;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import maps.OnMapReadyCallback;

public final class MapFragmentHelper {
    public MapDelegate delegate;
    public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    public View createView(Context context) {
        delegate = new MapDelegate(context);
        for (OnMapReadyCallback callback : pendingCallbacks) {
            delegate.getMapAsync(callback);
        }
        pendingCallbacks.clear();
        return delegate;
    }
}
