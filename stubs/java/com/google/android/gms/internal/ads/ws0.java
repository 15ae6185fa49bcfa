// Stand-in for a media library's utilities: null-safe equality.
package com.google.android.gms.internal.ads;

public final class ws0 {
    public static boolean c(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
