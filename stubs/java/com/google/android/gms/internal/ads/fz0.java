// Stand-in for a media library's immutable list; z is the empty one.
package com.google.android.gms.internal.ads;

public class fz0 {
    public static final fz0 z = new fz0();
}
