package com.google.android.gms.internal.measurement;

/** String joins used for the heading and course texts. */
public final class x6_2 {
    private x6_2() {
    }

    public static String h(String a, String b) {
        return a + b;
    }

    public static String i(String a, String b, String c) {
        return a + b + c;
    }
}
