// Stand-in for the billing client's logger: drops the entries it is given.
package com.google.android.gms.internal.measurement;

public final class m4_2 {
    public void R(Object entry) {
    }
}
