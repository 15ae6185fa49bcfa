package app.ui;

import android.hardware.Camera;

import com.dradevel.compass22g.MainActivity;
import com.dradevel.compass22g.R;

public final class CameraFocusListener implements Camera.AutoFocusCallback {
   public final int mode;
   public final MainActivity activity;

   public CameraFocusListener(MainActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   /**
    * Mode 0 captures once focusing ends, whatever the result; other modes show the outcome and run
    * the runnable that hides the focus image one second later.
    */
   @Override
   public final void onAutoFocus(boolean success, Camera camera) {
      switch (this.mode) {
         case 0:
            this.activity.captureAndSave();
            return;
         default:
            this.activity.focusImage.setImageResource(success ? R.drawable.focus_succeed : R.drawable.focus_failed);
            this.activity.mainHandler.postDelayed(this.activity.hideFocusRunnable, 1000L);
      }

   }
}
