// Stand-in for the ads SDK's load callback: B on failure, C with the loaded ad.
package com.google.android.gms.internal.ads;

import adrequest.LoadError;

public abstract class w21 {
    public abstract void B(LoadError error);

    public abstract void C(Object result);
}
