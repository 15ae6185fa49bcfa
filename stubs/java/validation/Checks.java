// Stand-in for a media library's state checks.
package validation;

public final class Checks {
    /** Throws IllegalStateException when the condition is false. */
    public static void checkTrue(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
