/*
 * Concatenates two or three strings with +, so a null argument appears as the text null.
 */
package com.google.android.gms.internal.measurement;

/** String joins used for the heading and course texts. */
public final class TextJoin {
    private TextJoin() {
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
