package app.ui;

import android.app.PendingIntent;
import android.content.IntentSender;

import apierrors.ResolvableError;

import com.bumptech.glide.util.Preconditions;
import com.dradevel.compass22g.MainActivity;

import tasks.FailureCallback;
import tasks.SuccessCallback;

/**
 * Result listener for MainActivity's location tasks. On success the mode sets
 * locationUpdatesPaused: true for mode 0 and false for any other mode. On failure, an error that
 * carries a resolution intent is launched for a result; every other failure is ignored.
 */
public final class TaskResultListener implements SuccessCallback, FailureCallback {
   public final int mode;
   public final MainActivity activity;

   public TaskResultListener(MainActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onSuccess(Object result) {
      switch (this.mode) {
         case 0:
            this.activity.locationUpdatesPaused = Boolean.TRUE;
            break;
         default:
            this.activity.locationUpdatesPaused = Boolean.FALSE;
      }

   }

   @Override
   public final void onFailure(Exception e) {
      // Only a ResolvableError carries a status with a resolution. Other exceptions, and one whose
      // resolution is null, end here without effect.
      if (e instanceof ResolvableError) {
         try {
            PendingIntent resolution = ((ResolvableError)e).status.resolution;
            if (resolution != null) {
               Preconditions.checkNotNull(resolution);
               // The result returns to MainActivity's onActivityResult under request code 1, with
               // no fill-in intent, flags mask, flag values or extra flags.
               this.activity.startIntentSenderForResult(resolution.getIntentSender(), 1, null, 0, 0, 0);
            }
         } catch (IntentSender.SendIntentException ignored) {
            // The resolution could not be started; nothing else to do.
         }

      }
   }
}
