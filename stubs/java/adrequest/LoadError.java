// Stand-in for the ads SDK's load error.
package adrequest;

public final class LoadError {
    public LoadError(int code, String message) {
    }
}
