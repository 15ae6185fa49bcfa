// Stand-in for the ads mediation adapter listener interface that ll sends over a binder.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import adclient.ParcelData;

public interface nl extends IInterface {
    void A();

    void C3(ih item, String str);

    void D1(int value);

    void G(int value);

    void J();

    void M1(np item);

    void N();

    void P();

    void R();

    void T1(String str, String str2);

    void W0();

    void X();

    void c3(String message, int value);

    void d2(ParcelData data);

    void e0();

    void f0(String str);

    void i1();

    void j();

    void m1(lp item);

    void p2(ParcelData data);

    void t();
}
