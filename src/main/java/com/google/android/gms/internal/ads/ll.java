/*
 * Proxy that turns each nl call into a Binder message: it takes a Parcel from H1(), writes the
 * arguments in a fixed order and passes the parcel to z3 with a per-method code. The 19 methods
 * that send use 19 different codes between 1 and 24, and the constructor hands the binder and the
 * interface descriptor string to da_2.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import adclient.ParcelData;

public final class ll extends da_2 implements nl {
  @Override
  public final void A() {
    z3(H1(), 20);
  }

  @Override
  public final void C3(ih item, String str) {
    Parcel parcel = H1();
    // The object is written before the string; the receiving side reads values in this same order.
    fa_2.e(parcel, item);
    parcel.writeString(str);
    z3(parcel, 10);
  }

  @Override
  public final void D1(int value) {
    throw null;
  }

  @Override
  public final void G(int value) {
    Parcel parcel = H1();
    parcel.writeInt(value);
    z3(parcel, 3);
  }

  @Override
  public final void J() {
    z3(H1(), 11);
  }

  @Override
  public final void M1(np item) {
    Parcel parcel = H1();
    fa_2.e(parcel, item);
    z3(parcel, 16);
  }

  @Override
  public final void N() {
    z3(H1(), 6);
  }

  @Override
  public final void P() {
    z3(H1(), 18);
  }

  @Override
  public final void R() {
    z3(H1(), 15);
  }

  @Override
  public final void T1(String str, String str2) {
    Parcel parcel = H1();
    parcel.writeString(str);
    parcel.writeString(str2);
    z3(parcel, 9);
  }

  @Override
  public final void W0() {
    z3(H1(), 13);
  }

  @Override
  public final void X() {
    z3(H1(), 4);
  }

  @Override
  public final void c3(String getMessage, int value) {
    Parcel parcel = H1();
    parcel.writeInt(value);
    // The int is written before the string although the parameters are declared the other way
    // round; the reading side must expect this order.
    parcel.writeString(getMessage);
    z3(parcel, 22);
  }

  @Override
  public final void d2(ParcelData data) {
    Parcel parcel = H1();
    fa_2.c(parcel, data);
    z3(parcel, 24);
  }

  @Override
  public final void e0() {
    z3(H1(), 8);
  }

  @Override
  public final void f0(String str) {
    Parcel parcel = H1();
    parcel.writeString(str);
    z3(parcel, 21);
  }

  @Override
  public final void i1() {
    z3(H1(), 5);
  }

  @Override
  public final void j() {
    z3(H1(), 2);
  }

  @Override
  public final void m1(lp item) {
    throw null;
  }

  @Override
  public final void p2(ParcelData data) {
    Parcel parcel = H1();
    fa_2.c(parcel, data);
    z3(parcel, 23);
  }

  @Override
  public final void t() {
    z3(H1(), 1);
  }

  public ll(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener", 0);
  }
}
