package app.ui;

import adrequest.LoadRequest;

import ads.FullScreenAd;

import com.dradevel.compass22g.SplashActivity;

import compat.RequestParams;

public final class SplashAdLoader {
   public final SplashActivity activity;

   public SplashAdLoader(SplashActivity activity) {
      this.activity = activity;
   }

   /**
    * Requests one full-screen ad only when consent allows ads and none is already held; otherwise
    * it does nothing.
    */
   public final void loadAd() {
      SplashActivity splash = this.activity;
      if ( splash.consentInformation.canRequestAds() && splash.interstitialAd == null) {
         RequestParams params = new RequestParams(20);
         FullScreenAd.load(splash, "ca-app-pub-0000000000000000/0000000000", new LoadRequest(params), new SplashAdCallback(splash));
         return;
      }

   }
}
