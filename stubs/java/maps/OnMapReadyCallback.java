// Stand-in for the Play services map-ready callback.
package maps;

public interface OnMapReadyCallback {
    void onMapReady(MapController map);
}
