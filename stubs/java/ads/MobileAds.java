// Stand-in for the ads SDK's start: reports on the main looper that it has started.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    public interface OnInitialized {
        void onInitialized();
    }

    public static void initialize(Context context, OnInitialized listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }
}
