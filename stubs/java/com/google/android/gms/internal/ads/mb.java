// Stand-in for a media library's clipping settings of a media item.
package com.google.android.gms.internal.ads;

public final class mb {
}
