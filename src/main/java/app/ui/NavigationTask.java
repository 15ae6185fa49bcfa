/*
 * Display callback for interstitial ads that serves two hosts chosen by mode. In mode 0, execute
 * clears MainActivity's held ad, opens any screen deferred for the ad and loads the next ad. Any
 * other mode treats the target as SplashActivity and moves on to its next screen, recording in the
 * application-wide flag whether the ad was shown.
 */
package app.ui;

import android.content.Intent;

import callbacks.AdDisplayCallback;

import com.dradevel.compass22g.GalleryActivity;
import com.dradevel.compass22g.MainActivity;
import com.dradevel.compass22g.NVApplication;
import com.dradevel.compass22g.PhotoViewActivity;
import com.dradevel.compass22g.SettingsActivity;
import com.dradevel.compass22g.SplashActivity;

import app.compass.MediaImageLoader;

import compat.CompatActivity;

public final class NavigationTask extends AdDisplayCallback {
   public final int mode;
   public final CompatActivity target;

   public NavigationTask(CompatActivity target, int mode) {
      super(3);
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void execute() {
      switch (this.mode) {
         case 0:
            MainActivity mainActivity = (MainActivity)this.target;
            mainActivity.interstitialAd = null;
            // pendingActivity is set by MainMenuClickListener before the ad. A name other than the
            // two known screens is simply cleared.
            String pending = mainActivity.pendingActivity;
            // Opens the screen that was requested before the ad was shown.
            if (pending != null) {
               if (pending.equals("SettingsActivity")) {
                  mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
               } else if (mainActivity.pendingActivity.equals("GalleryActivity")) {
                  mainActivity.startActivity(new Intent(mainActivity, GalleryActivity.class));
                  // For the gallery, the first photo at position 0 is also opened on top when the
                  // shared image list is not empty, leaving the gallery behind the photo viewer.
                  if (MediaImageLoader.getInstance().images.size() > 0) {
                     Intent photoIntent = new Intent(mainActivity, PhotoViewActivity.class);
                     photoIntent.putExtra("pos", 0);
                     mainActivity.startActivity(photoIntent);
                  }
               }

               mainActivity.pendingActivity = null;
            }

            // A fresh ad load follows every execute in this mode, whether or not a screen was
            // deferred.
            mainActivity.loadInterstitialAd();
            return;
         default:
            SplashActivity splash = (SplashActivity)this.target;
            splash.interstitialAd = null;
            // execute records the ad as shown and onError records it as not shown; in both cases
            // the splash proceeds.
            NVApplication.instance.adShown = true;
            splash.startNextActivity();
            return;
      }
   }

   @Override
   public final void onError() {
      switch (this.mode) {
         // Only mode 1 reacts to an error; other modes ignore it.
         case 1:
            SplashActivity splash = (SplashActivity)this.target;
            splash.interstitialAd = null;
            NVApplication.instance.adShown = false;
            splash.startNextActivity();
            return;
         default:
      }
   }

   @Override
   public final void onSkip() {
      switch (this.mode) {
         // A skip only drops the held ad, and the splash does not advance here.
         case 1:
            ((SplashActivity)this.target).interstitialAd = null;
            return;
         default:
      }
   }
}
