// Stand-in for an ads library part held by oo0.
package com.google.android.gms.internal.ads;

public interface vo {
}
