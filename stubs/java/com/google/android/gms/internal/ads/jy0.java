// Stand-in for a media library's immutable map.
package com.google.android.gms.internal.ads;

public class jy0 {
}
