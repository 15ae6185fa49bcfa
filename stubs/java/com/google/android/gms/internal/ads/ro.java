// Stand-in for a media library's media metadata; y is the empty one.
package com.google.android.gms.internal.ads;

public final class ro {
    public static final ro y = new ro();
}
