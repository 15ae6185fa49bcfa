// Stand-in for the ads SDK's banner view: keeps the request it was asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import adsapi.AdRequestData;

public class AdView extends FrameLayout {
    public AdRequestData request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request. */
    public void loadAd(AdRequestData request) {
        // Stored only; the SDK's AdView also fetches and shows a banner.
        this.request = request;
    }
}
