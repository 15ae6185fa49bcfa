// Stand-in for a media library's live configuration of a media item.
package com.google.android.gms.internal.ads;

public final class mg {
}
