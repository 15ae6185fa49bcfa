// Stand-in for a built Play services API call: the remote call and its method key.
package calls;

public final class ApiCall {
    public final RemoteCall remoteCall;
    public final int methodKey;

    public ApiCall(RemoteCall remoteCall, int methodKey) {
        this.remoteCall = remoteCall;
        this.methodKey = methodKey;
    }
}
