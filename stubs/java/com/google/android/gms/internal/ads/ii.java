// Stand-in for a media library's local configuration: a uri, its stream keys and its entries.
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.util.List;

public final class ii {
    public ii(Uri uri, List streamKeys, fz0 entries) {
    }
}
