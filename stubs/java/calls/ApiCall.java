// Stand-in for a built Play services API call: the remote call.
package calls;

public final class ApiCall {
    public final RemoteCall remoteCall;

    public ApiCall(RemoteCall remoteCall) {
        this.remoteCall = remoteCall;
    }
}
