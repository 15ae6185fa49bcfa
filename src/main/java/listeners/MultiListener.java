/*
 * Dispatches a success callback by mode. Only mode 17 acts: it casts owner to SplashActivity and
 * starts an interstitial load. Every other mode returns without effect.
 */
package listeners;

import app.ui.SplashAdLoader;

import com.dradevel.compass22g.SplashActivity;

/**
 * Success listener for several hosts; mode 17: the splash screen's consent update succeeded, so
 * the interstitial is loaded.
 */
public final class MultiListener {
   public final int mode;
   public final Object owner;

   public MultiListener(int mode, Object owner) {
      this.mode = mode;
      this.owner = owner;
   }

   public final void onSuccess() {
      switch (this.mode) {
         case 17:
            new SplashAdLoader((SplashActivity) this.owner).loadAd();
            return;
         default:
      }
   }
}
