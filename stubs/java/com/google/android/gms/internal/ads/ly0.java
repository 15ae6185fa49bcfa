// Stand-in for a media library's immutable map; w is the empty one.
package com.google.android.gms.internal.ads;

public final class ly0 extends jy0 {
    public static final ly0 w = new ly0();
}
