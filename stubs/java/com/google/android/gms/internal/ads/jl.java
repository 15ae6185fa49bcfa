// Stand-in for a media library's media item: an id and its parts.
package com.google.android.gms.internal.ads;

public final class jl {
    public jl(String id, mb clipping, ii local, mg live, ro metadata, ij request) {
    }
}
