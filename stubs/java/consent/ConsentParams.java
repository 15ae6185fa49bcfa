// Stand-in for the consent SDK's request parameters (builder and built form).
package consent;

public final class ConsentParams {
    public boolean underAge;

    public ConsentParams() {
    }

    /**
     * Ignores the builder, so underAge stays false; the consent SDK copies the under-age flag.
     */
    public ConsentParams(ConsentParams builder) {
    }
}
