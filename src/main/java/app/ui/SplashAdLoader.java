/*
 * Starts loading the splash interstitial only when consent allows ad requests and no ad is already
 * held, so an ad that has already loaded is never replaced. The result goes to SplashAdCallback.
 */
package app.ui;

import adsapi.AdRequestData;

import ads.FullScreenAd;

import com.dradevel.compass22g.SplashActivity;

import appbase.AdRequestBuilder;

public final class SplashAdLoader {
   public final SplashActivity activity;

   public SplashAdLoader(SplashActivity activity) {
      this.activity = activity;
   }

   public final void loadAd() {
      SplashActivity splash = this.activity;
      if ( splash.consentInformation.canRequestAds() && splash.interstitialAd == null) {
         AdRequestBuilder params = new AdRequestBuilder(20);
         FullScreenAd.load(splash, "ca-app-pub-0000000000000000/0000000000", new AdRequestData(params), new SplashAdCallback(splash));
         return;
      }

   }
}
