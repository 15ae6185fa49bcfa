/*
 * Holds three final references fixed at construction, in uq0, vo, tq0 order.
 */
package com.google.android.gms.internal.ads;

public final class oo0 {

  public final uq0 a;
  public final vo b;
  public final tq0 c;

  public oo0(uq0 first, vo second, tq0 third) {
    this.a = first;
    this.b = second;
    this.c = third;
  }
}
