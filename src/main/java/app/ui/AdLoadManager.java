/*
 * Pairs the splash activity with its ad helper so a callback can reach both through one object.
 */
package app.ui;

import adsupport.AdHelper;

import com.dradevel.compass22g.SplashActivity;

/** Keeps the splash screen together with its ad helper. */
public final class AdLoadManager {
   public final SplashActivity activity;
   public final AdHelper helper;

   public AdLoadManager(SplashActivity activity, AdHelper helper) {
      this.activity = activity;
      this.helper = helper;
   }
}
