// Stand-in for the billing library's immutable list copy.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import collect.ArrayBackedList;

public final class e_2 {
    public static List<Object> x(ArrayBackedList list) {
        ArrayList<Object> copy = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            copy.add(list.get(i));
        }
        return Collections.unmodifiableList(copy);
    }
}
