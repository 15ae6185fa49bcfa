// Stand-in for the Play services call builder.
package calls;

public final class CallBuilder {
    public RemoteCall remoteCall;
    public int methodKey;

    public ApiCall build() {
        if (remoteCall == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return new ApiCall(remoteCall);
    }
}
