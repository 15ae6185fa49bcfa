// Stand-in for the ads SDK's interstitial load callback: onAdFailedToLoad on failure, onAdLoaded
// with the loaded ad.
package com.google.android.gms.ads.interstitial;

import adrequest.LoadError;

import ads.FullScreenAd;

public abstract class InterstitialAdLoadCallback {
    /**
     * Abstract here, so both must be overridden; the SDK gives them empty default bodies.
     */
    public abstract void onAdFailedToLoad(LoadError error);

    public abstract void onAdLoaded(FullScreenAd ad);
}
