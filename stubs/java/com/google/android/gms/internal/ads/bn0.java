// Stand-in for the support library's alert dialog builder: x holds the parameters, d() builds
// Android's AlertDialog from them.
package com.google.android.gms.internal.ads;

import android.app.AlertDialog;
import android.content.Context;

import compat.DialogParams;

public final class bn0 {
    public final Context context;
    public final DialogParams x = new DialogParams();

    public bn0(Context context) {
        this.context = context;
    }

    public AlertDialog d() {
        return new AlertDialog.Builder(context)
                .setTitle(x.title)
                .setMessage(x.message)
                .setPositiveButton(x.positiveText, x.positiveListener)
                .create();
    }
}
