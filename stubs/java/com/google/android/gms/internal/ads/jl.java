// Stand-in for a media library's media item: an id and its parts.
package com.google.android.gms.internal.ads;

public final class jl {
    public final String a;
    public final mb b;
    public final ii c;
    public final mg d;
    public final ro e;
    public final ij f;

    public jl(String id, mb clipping, ii local, mg live, ro metadata, ij request) {
        this.a = id;
        this.b = clipping;
        this.c = local;
        this.d = live;
        this.e = metadata;
        this.f = request;
    }
}
