// Stand-in for the billing client's logger: keeps the entries it is given.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class m4_2 {
    public final List<Object> entries = new ArrayList<>();

    public synchronized void R(Object entry) {
        entries.add(entry);
    }
}
