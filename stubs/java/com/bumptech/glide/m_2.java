// Stand-in for the image loader's request manager: the loader (v) and the context (w) requests use.
package com.bumptech.glide;

import android.content.Context;

public final class m_2 {
    public final b_2 v;
    public final Context w;

    public m_2(b_2 glide, Context context) {
        this.v = glide;
        this.w = context;
    }
}
