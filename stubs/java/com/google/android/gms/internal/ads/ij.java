// Stand-in for a media library's request metadata; a is the empty one.
package com.google.android.gms.internal.ads;

public final class ij {
    public static final ij a = new ij();
}
