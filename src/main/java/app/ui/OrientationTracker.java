/*
 * Orientation listener that snaps the device's raw rotation angle into
 * MainActivity.currentRotation as 0, 90, 180 or 270 degrees.
 */
package app.ui;

import android.content.Context;
import android.view.OrientationEventListener;

import com.dradevel.compass22g.MainActivity;

public final class OrientationTracker extends OrientationEventListener {
   public final MainActivity activity;

   public OrientationTracker(MainActivity activity, Context context) {
      // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
      super(context, 3);
      this.activity = activity;
   }

   @Override
   public final void onOrientationChanged(int orientation) {
      // -1 is ORIENTATION_UNKNOWN, reported for example when the device lies flat, and it leaves
      // the last rotation in place.
      if (orientation != -1) {
         MainActivity mainActivity = this.activity;
         // Degrees round to quarter turns: 350 gives 0, 100 gives 90, 180 gives 180 and 260 gives 270.
         if (orientation >= 315 || orientation < 45) {
            mainActivity.currentRotation = 0;
            return;
         }

         // Boundaries: 45 gives 90, 135 gives 180, 225 gives 270 and 315 gives 0.
         if (orientation < 135) {
            mainActivity.currentRotation = 90;
            return;
         }

         if (orientation >= 225) {
            mainActivity.currentRotation = 270;
            return;
         }

         mainActivity.currentRotation = 180;
      }

   }
}
