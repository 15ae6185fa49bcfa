// Stand-in for the image loader's entry point: one per application, handing out request managers.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private static Glide instance;

    public static RequestManager with(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        // A new RequestManager each call; Glide reuses one per context or lifecycle.
        return new RequestManager(instance, context);
    }
}
