// Stand-in for the Play services resolvable API error: its status carries the resolution to start.
package apierrors;

public final class ResolvableError extends Exception {
    public final Status status;

    public ResolvableError(Status status) {
        super(status.statusCode + ": resolution required");
        this.status = status;
    }
}
