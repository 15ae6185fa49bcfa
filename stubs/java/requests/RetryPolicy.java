// Stand-in for the request queue's retry policy: how many times a failed request is tried again.
package requests;

public final class RetryPolicy {
    public final int maxRetries;
    public final int timeoutMs = 10000;

    public RetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
