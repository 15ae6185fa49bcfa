/*
 * Holds a set of values that are compared and hashed field by field, with a() resetting every
 * field at once and a static default o used in place of a null item. The three long fields are
 * reset to -9223372036854775807, which is Long.MIN_VALUE + 1. Field h must agree with whether i is
 * set, and b() asserts that before answering.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class o00 {
    /**
     * Shared sentinel assigned to a by the constructor and by every reset.
     */
    public static final Object n = new Object();
    public static final jl o;
    public Object a;
    public jl b;
    public long c;
    public long d;
    public long e;
    public boolean f;
    public boolean g;
    public boolean h;
    public mg i;
    public boolean j;
    public long k;
    public int l;
    public int m;

    /**
     * Starts with a and b non-null, which hashCode depends on.
     */
    public o00() {
        this.a = n;
        this.b = o;
    }

    public final void a(jl item, boolean firstFlag, boolean secondFlag, mg config, long position) {
        this.a = n;
        // A null item is replaced by the default o, keeping b non-null.
        this.b = item == null ? o : item;
        this.c = -9223372036854775807L;
        this.d = -9223372036854775807L;
        this.e = -9223372036854775807L;
        this.f = firstFlag;
        this.g = secondFlag;
        // h is derived from config here so that b() can cross-check it later.
        this.h = config != null;
        this.i = config;
        this.k = position;
        this.l = 0;
        this.m = 0;
        this.j = false;
    }

    public final boolean b() {
        validation.Checks.checkTrue(h == (i != null));
        return i != null;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj
            || obj != null && o00.class.equals(obj.getClass())
            && ws0.c(a, ((o00) obj).a)
            && ws0.c(b, ((o00) obj).b)
            && ws0.c(null, null)
            && ws0.c(i, ((o00) obj).i)
            && c == ((o00) obj).c
            && d == ((o00) obj).d
            && e == ((o00) obj).e
            && f == ((o00) obj).f
            && g == ((o00) obj).g
            && j == ((o00) obj).j
            && k == ((o00) obj).k
            && l == ((o00) obj).l
            && m == ((o00) obj).m;
    }

    @Override
    public final int hashCode() {
        // 217 is 7 * 31, the seed 7 folded into the first step; a.hashCode() and b.hashCode() are
        // called directly, so both must be non-null.
        int hash = (a.hashCode() + 217) * 31 + b.hashCode();
        mg config = i;
        // Multiplying by 961, which is 31 * 31, skips a slot that contributes 0, matching the
        // null-to-null comparison in equals; each long is folded to 32 bits by XOR with its upper
        // half, so c = 1L << 32 contributes 1.
        return ((((((((((hash * 961 + (config == null ? 0 : config.hashCode())) * 31 + (int)(c ^ c >>> 32)) * 31 + (int)(d ^ d >>> 32)) * 31 + (int)(e ^ e >>> 32)) * 31 + (f ? 1 : 0)) * 31 + (g ? 1 : 0)) * 31 + (j ? 1 : 0)) * 961 + (int)(k ^ k >>> 32)) * 31 + l) * 31 + m) * 31;
    }

    static {
        jy0 defaultBuilder = ly0.w;
        fz0 noEntries = fz0.z;
        List list = Collections.emptyList();
        fz0 entries = fz0.z;
        ij defaults = ij.a;
        ii uriEntry = Uri.EMPTY == null ? null : new ii(Uri.EMPTY, list, entries);

        // Built once with an empty Uri entry and empty lists, then used by the constructor and
        // whenever a() receives a null item.
        o =
            new jl(
                "androidx.media3.common.Timeline", new mb(), uriEntry, new mg(), ro.y, defaults);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
        Integer.toString(5, 36);
        Integer.toString(6, 36);
        Integer.toString(7, 36);
        Integer.toString(8, 36);
        Integer.toString(9, 36);
        Integer.toString(10, 36);
        Integer.toString(11, 36);
        Integer.toString(12, 36);
        Integer.toString(13, 36);
    }
}
