/*
 * Load callback for the splash screen's interstitial ad. Success stores the ad on SplashActivity;
 * failure clears it and sets the application-wide adShown flag to false.
 */
package app.ui;

import adrequest.LoadError;

import ads.FullScreenAd;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dradevel.compass22g.NVApplication;
import com.dradevel.compass22g.SplashActivity;

public final class SplashAdCallback extends InterstitialAdLoadCallback {
   public final SplashActivity activity;

   public SplashAdCallback(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAdFailedToLoad(LoadError loadAdError) {
      // Clearing the ad lets SplashAdLoader request again, since it loads only while no ad is
      // held.
      this.activity.interstitialAd = null;
      NVApplication.instance.adShown = false;
   }

   @Override
   public final void onAdLoaded(FullScreenAd ad) {
      // The ad is kept on the splash activity for display.
      this.activity.interstitialAd = ad;
   }
}
