/*
 * Load callback for MainActivity's interstitial ad. A loaded ad is stored on the activity and
 * given the display callback passed in, and a failed load posts a delayed retry action instead of
 * giving up.
 */
package app.ui;

import android.os.Handler;

import androidx.activity.DelayedAction;

import adrequest.LoadError;

import ads.FullScreenAd;

import callbacks.AdDisplayCallback;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dradevel.compass22g.MainActivity;

public final class AdLoadCallback extends InterstitialAdLoadCallback {
   public final MainActivity activity;
   public final AdDisplayCallback task;

   public AdLoadCallback(MainActivity activity, NavigationTask task) {
      this.activity = activity;
      this.task = task;
   }

   /**
    * new Handler() binds to the calling thread's looper, so this callback needs a thread that has
    * one; the DelayedAction runs 10000 ms later.
    */
   @Override
   public final void onAdFailedToLoad(LoadError error) {
      // Retry after a delay.
      (new Handler()).postDelayed(new DelayedAction(15, this), 10000L);
   }

   @Override
   public final void onAdLoaded(FullScreenAd ad) {
      this.activity.interstitialAd = ad;
      // The NavigationTask handed in at construction receives this ad's display events.
      ad.setCallback(this.task);
   }
}
