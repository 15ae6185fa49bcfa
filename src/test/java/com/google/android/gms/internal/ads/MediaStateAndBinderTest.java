/*
 * Checks that two o00 values given identical arguments through a compare equal with equal hash
 * codes. It also checks that ll turns each of its calls into one transaction on the binder it
 * wraps, and a local Binder records each transaction's code, arguments and unread bytes.
 */
package com.google.android.gms.internal.ads;

import adclient.ParcelData;
import android.os.*;
import java.util.*;
import host.RobolectricCase;
import org.junit.Test;

public class MediaStateAndBinderTest extends RobolectricCase {
    @Test
    public void equalStatesHashAlike() {
        o00 x = new o00(), y = new o00();
        mg config = new mg();
        x.a(null, true, false, config, 5);
        y.a(null, true, false, config, 5);
        assertTrue(x.equals(y) && x.hashCode() == y.hashCode() && x.b());
        y.a(null, true, false, null, 5);
        assertFalse(x.equals(y) || y.b());
        // Setting the field i directly, without a call to a, leaves y in a state where b throws
        // instead of returning.
        y.i = config;
        assertThrows(IllegalStateException.class, y::b);
    }

    @Test
    public void callsGoOutAsTransactions() {
        List<String> sent = new ArrayList<>();
        ll listener = new ll(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                // Each entry is the code, then an int and a string for 22, or two ints and a
                // string for 24, then the count of bytes left unread. For example, "241,7x:0" is
                // code 24 with the ints 1 and 7 and the string x, and ":0" means nothing was sent
                // beyond what was read.
                sent.add(code + (code == 22 ? data.readInt() + data.readString() : code == 24 ? data.readInt() + ","
                        + data.readInt() + data.readString() : "") + ":" + data.dataAvail());
                reply.writeNoException();
                return true;
            }
        });
        listener.c3("failed", 3);
        listener.d2(new ParcelData(7, "x"));
        listener.t();
        assertEquals(Arrays.asList("223failed:0", "241,7x:0", "1:0"), sent);
    }
}
