// Stand-in for the image loader's entry point: one per application, handing out request managers.
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private static b_2 instance;

    public static m_2 e(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return new m_2(instance, context);
    }
}
