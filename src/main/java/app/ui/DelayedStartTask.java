/*
 * Posted for the end of the splash delay; run either shows the held interstitial or goes straight
 * on to the next screen.
 */
package app.ui;

import ads.FullScreenAd;

import com.dradevel.compass22g.SplashActivity;

/**
 * Runs after the splash delay. Mode 0 (ads removed) starts the next screen; mode 1 shows the
 * preloaded interstitial first when one is held, and the next screen opens once it is dismissed.
 */
public final class DelayedStartTask implements Runnable {
   public final SplashActivity activity;
   public final int mode;

   public DelayedStartTask(SplashActivity activity, int mode) {
      this.activity = activity;
      this.mode = mode;
   }

   @Override
   public final void run() {
      SplashActivity splash = this.activity;
      if (this.mode == 1) {
         FullScreenAd ad = splash.interstitialAd;
         // With no interstitial held, mode 1 falls through to startNextActivity like mode 0; any
         // other mode does too.
         if (ad != null) {
            // The callback is set before show so the dismissal reaches NavigationTask; returning
            // leaves navigation to it.
            ad.setCallback(new NavigationTask(splash, 1));
            ad.show(splash);
            return;
         }
      }
      splash.startNextActivity();
   }
}
