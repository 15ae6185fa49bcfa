// Stand-in for the activity's fragment controller: hands on to the platform fragment manager.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import androidx.fragment.app.j0_2;

public final class sy {
    public final Activity activity;

    public sy(Activity activity) {
        this.activity = activity;
    }

    public j0_2 f() {
        return new j0_2(activity);
    }
}
