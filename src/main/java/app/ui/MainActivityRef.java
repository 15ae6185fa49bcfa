package app.ui;

import android.location.Location;
import android.location.LocationListener;

import com.dradevel.compass22g.MainActivity;

/**
 * The location callback: each new fix becomes the activity's lastLocation and is shown.
 */
public final class MainActivityRef implements LocationListener {
   public final MainActivity activity;

   public MainActivityRef(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLocationChanged(Location location) {
      activity.lastLocation = location;
      activity.updateLocationDisplay();
   }
}
