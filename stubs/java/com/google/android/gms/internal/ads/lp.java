// Stand-in for an ads library reward item type.
package com.google.android.gms.internal.ads;

public interface lp {
}
