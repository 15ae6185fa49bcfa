/*
 * Runs one of two deferred calls chosen by mode, casting owner to the type that mode needs.
 */
package androidx.activity;

import app.ui.AdLoadCallback;

import com.dradevel.compass22g.MainActivity;

/**
 * Delayed actions: mode 13 takes the picture again once storage permission was granted; mode 15 loads
 * the interstitial again after a failed load.
 */
public final class DelayedAction implements Runnable {
    public final int mode;
    public final Object owner;

    public DelayedAction(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Modes other than 13 and 15 do nothing; an owner of the wrong type for its mode fails
        // with ClassCastException only when run is called.
        switch (mode) {
            case 13:
                ((MainActivity) owner).takePicture();
                break;
            case 15:
                ((AdLoadCallback) owner).activity.loadInterstitialAd();
                break;
        }
    }
}
