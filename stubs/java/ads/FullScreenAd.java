// Stand-in for the ads SDK's interstitial: a load always succeeds; show reports the ad shown, then dismissed.
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsapi.AdRequestData;
import callbacks.AdDisplayCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class FullScreenAd {
    public AdDisplayCallback callback;

    /** Answers the load callback with a new ad on the main looper. */
    public static void load(Context context, String adUnitId, AdRequestData request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new FullScreenAd()));
    }

    public void setCallback(AdDisplayCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        System.out.println("-> interstitial shown over " + activity.getClass().getSimpleName());
        if (callback != null) {
            callback.onSkip();
            callback.execute();
        }
    }
}
