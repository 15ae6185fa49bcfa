/*
 * Broadcast receiver that turns each broadcast into one of three MainActivity actions. The mode
 * fixed at construction picks the action, and the broadcast's own context and intent are ignored.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dradevel.compass22g.MainActivity;

public final class ActivityReceiver extends BroadcastReceiver {
   public final int mode;
   public final MainActivity activity;

   public ActivityReceiver(MainActivity activity, int mode) {
      super();
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Mode 0 asks the activity to show an ad if one is due, mode 1 hides the calibration hint,
      // and every other mode may show the hint again.
      switch (this.mode) {
         case 0:
            this.activity.maybeShowAd();
            return;
         case 1:
            this.activity.hideCalibrationIfVisible();
            return;
         default:
            // The comparison is strict: exactly 30000 ms after the hide the hint stays hidden, and
            // 30001 ms after it is shown.
            MainActivity mainActivity = this.activity;
            // Show the calibration hint again once 30 seconds have passed since it was hidden.
            if (System.currentTimeMillis() - mainActivity.lastCalibrationHideTime > 30000L) {
               mainActivity.calibrationLayout.setVisibility(View.VISIBLE);
            }
            return;
      }
   }
}
