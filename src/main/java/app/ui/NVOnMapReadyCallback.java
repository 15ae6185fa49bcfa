/*
 * Runs once the map is ready: it stores the map on MainActivity first, then applies the saved
 * style and centres, so both calls run with the map already set.
 */
package app.ui;

import com.dradevel.compass22g.MainActivity;

import app.compass.CompassPrefs;

import maps.MapController;
import maps.OnMapReadyCallback;

/**
 * Hands the ready map to the activity, applies the saved style and centres on the fix.
 */
public final class NVOnMapReadyCallback implements OnMapReadyCallback {
   public final MainActivity activity;

   public NVOnMapReadyCallback(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onMapReady(MapController map) {
      // Kept on the activity so later calls can reach the map after this callback returns.
      this.activity.googleMap = map;
      // The saved value is the style menu item's id; -1 (none saved) leaves the standard map.
      this.activity.applyMapStyle(CompassPrefs.getInstance().mapType);
      this.activity.centerOnLocation();
   }
}
