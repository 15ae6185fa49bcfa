// Stand-in for the image loader's request manager: the loader (v) and the context (w) requests use.
package com.bumptech.glide;

import android.content.Context;

public final class m_2 {
    public final Glide v;
    public final Context w;

    public m_2(Glide glide, Context context) {
        this.v = glide;
        this.w = context;
    }
}
