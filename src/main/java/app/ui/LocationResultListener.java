/*
 * Completion handler for a one-off location request. A successful, non-null result becomes
 * MainActivity's lastLocation and refreshes the location display; a failure or an empty result
 * only logs a warning and keeps the previous location.
 */
package app.ui;

import android.location.Location;
import android.util.Log;

import com.dradevel.compass22g.MainActivity;

import tasks.CompleteCallback;
import tasks.PendingTask;

public final class LocationResultListener implements CompleteCallback {
   public final MainActivity activity;

   public LocationResultListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onComplete(PendingTask task) {
      MainActivity mainActivity = this.activity;
      if (task.isSuccessful() && task.getResult() != null) {
         mainActivity.lastLocation = (Location)task.getResult();
         mainActivity.updateLocationDisplay();
      } else {
         Log.w("Velmora", "Failed to get location.");
      }
   }
}
