// Stand-in for an ads library remote object interface, sent as its binder.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface ih extends IInterface {
}
